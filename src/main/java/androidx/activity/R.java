package androidx.activity;

/**
 * Holds resources packaged with the androidx.activity library.
 */
public final class R {
    private R() {}

    /**
     * Resource IDs.
     */
    public static final class id_2 {
        private id_2() {}

        public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a04c7;
        public static int report_drawn = 0x7f0a039f;
    }
}
