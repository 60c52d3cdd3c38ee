package unnamed;

public interface ClassCallback {

    void onClass(ClassDescriptor classDescriptor);

    /** Callback that does nothing with the class it is given. */
    final class NoOpCallback implements ClassCallback {

        public static final ClassCallback.NoOpCallback INSTANCE = new ClassCallback.NoOpCallback();

        /**
         * Private constructor, so callers share INSTANCE; the class is final and holds no state.
         */
        private NoOpCallback() {
        }

        @Override
        public void onClass(ClassDescriptor classDescriptor) {
        }
    }
}
