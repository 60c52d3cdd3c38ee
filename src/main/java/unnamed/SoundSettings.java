package unnamed;

/**
 * Which session page the workout sound is set for: 0 ready countdown, 1 action, 2 rest. The
 * pages set it when they start, so sounds and the video know which page plays them.
 */
public final class SoundSettings {
    public static final int MODE_READY = 0;
    public static final int MODE_ACTION = 1;
    public static final int MODE_REST = 2;

    public static final SoundSettings INSTANCE = new SoundSettings();

    private int mode = MODE_READY;

    private SoundSettings() {
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Name of the page the sound is set for. */
    public String getModeName() {
        switch (mode) {
            case MODE_ACTION:
                return "action";
            case MODE_REST:
                return "rest";
            default:
                return "ready";
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public static void setVolume(int mode) {
            INSTANCE.setMode(mode);
        }

        public static String getInstance() {
            return INSTANCE.getModeName();
        }
    }

    public static final class SoundSettingsHolder {
        private SoundSettingsHolder() {
        }

        public static void setStatus(int mode) {
            INSTANCE.setMode(mode);
        }
    }
}
