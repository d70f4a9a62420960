package entities;

import com.models.live.datas.PlayBackData;

import java.util.List;

/**
 * The catch-up channel list (config 1-1-8) as Gson reads it: {"data":[{category,channelid,type,name,url}]}.
 */
public class ChannelsResponse {
    public List<PlayBackData> data;
}
