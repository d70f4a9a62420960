package app.subtitle;

/**
 * The subtitle file of the episode being played, handed to the subtitle view: an http(s) URL or a local
 * path of an SRT file.
 */
public final class SubtitleSource {
    public final String path;

    public SubtitleSource(String path) {
        this.path = path;
    }
}
