package consent;

/**
 * A row of a consent list. {@link #getType()} is its view type; {@link #getViewType()} names the
 * row among the list's rows (the type unless a row overrides it), so a changed row is told from a
 * new one.
 */
public abstract class ListItem {
    private final int type;

    protected ListItem(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public int getViewType() {
        return type;
    }
}
