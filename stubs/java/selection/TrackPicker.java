/* Stand-in for ExoPlayer 2's DefaultTrackSelector (renamed selection.TrackPicker), which is not served. */
package selection;

public final class TrackPicker extends MappingPicker {
    public TrackPicker(AdaptiveSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
