/*
 * Plain record of one video-on-demand title, with string fields, int counters and four long
 * values. It has a no-argument constructor, one that sets every field, and a toString that prints
 * them all.
 */
package app.voice;

public final class VoiceVodItem {

    /**
     * Boxed, so it can be null; the no-argument constructor leaves it null.
     */
    public Long id;

    public String mid,
            appid,
            uuid, name,
            year, letter, desc, content, director, actor, img;

    public String queryName, queryActorDirector;

    public int nameLen;

    public int sort, score, hit, videosNum, videosTotal;

    public long newestAt, updatedAt, createdAt, hitUpdatedAt;

    @Override
    public final String toString() {
        // String fields are printed in single quotes, so null shows as 'null' and empty as '';
        // numbers are printed bare.
        return "VoiceVodItem{" +
                "id=" + id +
                ", mid='" + mid + '\'' +
                ", appid='" + appid + '\'' +
                ", uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", year='" + year + '\'' +
                ", letter='" + letter + '\'' +
                ", desc='" + desc + '\'' +
                ", content='" + content + '\'' +
                ", director='" + director + '\'' +
                ", actor='" + actor + '\'' +
                ", img='" + img + '\'' +
                ", queryName='" + queryName + '\'' +
                ", queryActorDirector='" + queryActorDirector + '\'' +
                ", nameLen=" + nameLen +
                ", sort=" + sort +
                ", score=" + score +
                ", hit=" + hit +
                ", videosNum=" + videosNum +
                ", videosTotal=" + videosTotal +
                ", newestAt=" + newestAt +
                ", updatedAt=" + updatedAt +
                ", createdAt=" + createdAt +
                ", hitUpdatedAt=" + hitUpdatedAt +
                '}';
    }

    /**
     * Copies each argument into the field of the same name without checks, so null strings and a
     * null id are kept as given; the arguments follow the field declaration order.
     */
    public VoiceVodItem(Long id, String mid, String appid, String uuid, String name, String year, String letter, String desc, String content, String director, String actor, String img, String queryName, String queryActorDirector, int nameLen, int sort, int score, int hit, int videosNum, int videosTotal, long newestAt, long updatedAt, long createdAt, long hitUpdatedAt) {
        this.id = id;
        this.mid = mid;
        this.appid = appid;
        this.uuid = uuid;
        this.name = name;
        this.year = year;
        this.letter = letter;
        this.desc = desc;
        this.content = content;
        this.director = director;
        this.actor = actor;
        this.img = img;
        this.queryName = queryName;
        this.queryActorDirector = queryActorDirector;
        this.nameLen = nameLen;
        this.sort = sort;
        this.score = score;
        this.hit = hit;
        this.videosNum = videosNum;
        this.videosTotal = videosTotal;
        this.newestAt = newestAt;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.hitUpdatedAt = hitUpdatedAt;
    }

    /**
     * Leaves id and every string null and every number zero.
     */
    public VoiceVodItem() {
    }
}
