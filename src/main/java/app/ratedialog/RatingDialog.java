package app.ratedialog;

/**
 * The rating prompt of the main page; its source names where it was opened from.
 */
public class RatingDialog {

    /**
     * No method of this class assigns source, so it starts as null.
     */
    private String source;

    public String getSource() {
        return source;
    }
}
