/*
 * Mutable pair of text values, a genre and a stream id, exposed through getters and setters with
 * no validation or defaults.
 */
package p40fa73c9.pd27f5a16.pbea71c4f.p67b732dc;

public class StreamInfo {
    private String genre;
    private String streamId;

    public String getGenre() {
        return genre;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
