/*
 * Resolves data-binding objects for this module's layouts by turning a layout resource ID into a
 * local index from 1 to 17 and checking the root view's tag before constructing the matching
 * binding class. collectDependencies adds the mappers of two other modules, whose layouts are
 * resolved separately. Both getDataBinder overloads return null for layouts not in layoutIds,
 * which tells the caller this mapper has no binding for that layout. A layout that is known but
 * has a missing tag throws RuntimeException, and one with a wrong tag throws
 * IllegalArgumentException.
 */
package com.renbevia;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import app.util.Strings;

import java.util.ArrayList;
import java.util.List;

import app.binding.BottomPlayBinding;
import app.binding.KindItemBinding;
import app.binding.KindNameBinding;
import app.binding.KindTextBinding;
import app.binding.LiveBottomChalBinding;
import app.binding.LiveBufferBinding;
import app.binding.LiveAnimBinding;
import app.binding.LiveEpgBinding;
import app.binding.LiveLoadBinding;
import app.binding.LiveStartBinding;
import app.binding.LiveProgressBinding;
import app.binding.LiveMenuBinding;
import app.binding.LivePlayerBinding;
import app.binding.LiveTimeShiftBinding;
import app.binding.LiveMenuIconBinding;
import app.binding.LoadTextBinding;
import app.binding.NowNextBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each layout resource ID to its local index, and the switch statements below rely on these
   * numbers. SparseIntArray.get returns 0 for an absent key, so index 0 is reserved to mean "not
   * one of these layouts" and the stored indices start at 1.
   */
  public static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(17);

  static {
    layoutIds.put(dream.tube.R.layout.bottom_layout, 1);
    layoutIds.put(dream.tube.R.layout.kind_item, 2);
    layoutIds.put(dream.tube.R.layout.live_bottom_layout, 3);
    layoutIds.put(dream.tube.R.layout.live_center_load_layout, 4);
    layoutIds.put(dream.tube.R.layout.live_dialog_chan_info, 5);
    layoutIds.put(dream.tube.R.layout.live_left_anim_layout, 6);
    layoutIds.put(dream.tube.R.layout.live_list_layout, 7);
    layoutIds.put(dream.tube.R.layout.live_loading, 8);
    layoutIds.put(dream.tube.R.layout.live_login_layout, 9);
    layoutIds.put(dream.tube.R.layout.live_main_activity, 10);
    layoutIds.put(dream.tube.R.layout.live_menu_layout, 11);
    layoutIds.put(dream.tube.R.layout.live_my_anim, 12);
    layoutIds.put(dream.tube.R.layout.live_time_layout, 13);
    layoutIds.put(dream.tube.R.layout.live_top_banner, 14);
    layoutIds.put(dream.tube.R.layout.login_layout, 15);
    layoutIds.put(dream.tube.R.layout.palyback_kind_item, 16);
    layoutIds.put(dream.tube.R.layout.vod_kind_item, 17);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two dependency mappers added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // An unknown layout ID yields 0, which skips the whole block and reaches the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal "layout/" + layout name + "_0"; the tag is the only check that the
      // inflated view really has the shape the binding expects.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: the ID for kind_item maps to 2, and a tag of "layout/kind_item_0" yields a
      // KindNameBinding. Binding class names do not follow layout names, so palyback_kind_item
      // gives KindItemBinding and vod_kind_item gives KindTextBinding.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/bottom_layout_0".equals(tag)) {
            return new BottomPlayBinding(view);
          }
          // The received tag is put into the message to show which layout the view actually came
          // from.
          throw new IllegalArgumentException(Strings.concat("The tag for bottom_layout is invalid. Received: ", tag));
        }
        case  2: {
          if ("layout/kind_item_0".equals(tag)) {
            return new KindNameBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for kind_item is invalid. Received: ", tag));
        }
        case  3: {
          if ("layout/live_bottom_layout_0".equals(tag)) {
            return new LiveBottomChalBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_bottom_layout is invalid. Received: ", tag));
        }
        case  4: {
          if ("layout/live_center_load_layout_0".equals(tag)) {
            return new LiveBufferBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_center_load_layout is invalid. Received: ", tag));
        }
        case  5: {
          if ("layout/live_dialog_chan_info_0".equals(tag)) {
            return new NowNextBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_dialog_chan_info is invalid. Received: ", tag));
        }
        case  6: {
          if ("layout/live_left_anim_layout_0".equals(tag)) {
            return new LiveAnimBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_left_anim_layout is invalid. Received: ", tag));
        }
        case  7: {
          if ("layout/live_list_layout_0".equals(tag)) {
            return new LiveEpgBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_list_layout is invalid. Received: ", tag));
        }
        case  8: {
          if ("layout/live_loading_0".equals(tag)) {
            return new LiveLoadBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_loading is invalid. Received: ", tag));
        }
        case  9: {
          if ("layout/live_login_layout_0".equals(tag)) {
            return new LiveStartBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_login_layout is invalid. Received: ", tag));
        }
        case  10: {
          if ("layout/live_main_activity_0".equals(tag)) {
            return new LiveProgressBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_main_activity is invalid. Received: ", tag));
        }
        case  11: {
          if ("layout/live_menu_layout_0".equals(tag)) {
            return new LiveMenuBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_menu_layout is invalid. Received: ", tag));
        }
        case  12: {
          if ("layout/live_my_anim_0".equals(tag)) {
            // LivePlayerBinding takes an array of root views, so the single view is wrapped in a
            // one-element array. This keeps it consistent with the multi-view overload below.
            return new LivePlayerBinding(new View[]{view});
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_my_anim is invalid. Received: ", tag));
        }
        case  13: {
          if ("layout/live_time_layout_0".equals(tag)) {
            return new LiveTimeShiftBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_time_layout is invalid. Received: ", tag));
        }
        case  14: {
          if ("layout/live_top_banner_0".equals(tag)) {
            return new LiveMenuIconBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_top_banner is invalid. Received: ", tag));
        }
        case  15: {
          if ("layout/login_layout_0".equals(tag)) {
            return new LoadTextBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for login_layout is invalid. Received: ", tag));
        }
        case  16: {
          if ("layout/palyback_kind_item_0".equals(tag)) {
            return new KindItemBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for palyback_kind_item is invalid. Received: ", tag));
        }
        case  17: {
          if ("layout/vod_kind_item_0".equals(tag)) {
            return new KindTextBinding(view);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for vod_kind_item is invalid. Received: ", tag));
        }
      }
    }
    // Reached only when the layout ID is absent from layoutIds. Each known index either returns a
    // binding or throws.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array has no first view whose tag could be read, so null is returned before the
    // lookup.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and any other views in the array are passed to the
      // binding unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only index 12 (live_my_anim) is handled for several root views. Any other known layout
      // leaves the switch and gets null.
      switch(localizedLayoutId) {
        case  12: {
          if ("layout/live_my_anim_0".equals(tag)) {
            return new LivePlayerBinding(views);
          }
          throw new IllegalArgumentException(Strings.concat("The tag for live_my_anim is invalid. Received: ", tag));
        }
      }
    }
    // Reached for unknown IDs and for known layouts other than index 12.
    return null;
  }
}
