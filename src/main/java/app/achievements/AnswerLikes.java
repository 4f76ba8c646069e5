package app.achievements;

/**
 * The like state of one answer: the user's like, the like already sent to the server, whether it
 * is to be sent, and the number of likes.
 */
public class AnswerLikes {
    public boolean like;
    public boolean oldLike;
    public boolean uploadLike;
    public int count;
    /**
     * Takes the four fields as given; nothing ties count to like or oldLike.
     */
    public AnswerLikes(boolean like, boolean oldLike, boolean uploadLike, int count) {
        this.like = like;
        this.oldLike = oldLike;
        this.uploadLike = uploadLike;
        this.count = count;
    }
}
