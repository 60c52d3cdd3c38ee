package unnamed;

/**
 * Called when the user reports that voice prompts still don't work after the TTS guide.
 */
public interface FeedbackListener {
    void onFeedback();
}
