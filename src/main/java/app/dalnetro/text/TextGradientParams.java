package app.dalnetro.text;

/**
 * A text drawn with a horizontal gradient: its box (dp), its size (dp) and its colours.
 */
public class TextGradientParams {
    /**
     * Only the text is fixed; the box, size and colours are set after construction.
     */
    public final String text;
    public float width;
    public float height;
    public float textSize;
    public String[] colors;

    public TextGradientParams(String text) {
        this.text = text;
    }
}
