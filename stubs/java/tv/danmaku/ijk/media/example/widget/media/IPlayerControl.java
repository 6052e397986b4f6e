// Stand-in for the host video player's control contract (its listener and options types).
package tv.danmaku.ijk.media.example.widget.media;

public interface IPlayerControl {

    interface OnPlayerStateListener {
        void onCreatePlayer();

        boolean onError(int what, int extra);

        void onPrepared(long duration);

        /**
         * what 3 = first frame rendered.
         */
        boolean onInfo(int what, int extra);

        void onCompletion();

        void onSeekComplete();
    }

    class PlayerOptions {
        public final boolean option;
        public boolean isRequestAudioFocus;
        public float volume;

        public PlayerOptions(boolean option) {
            this.option = option;
        }

        public void setIsRequestAudioFocus(boolean isRequestAudioFocus) {
            this.isRequestAudioFocus = isRequestAudioFocus;
        }

        public void setVolume(float volume) {
            this.volume = volume;
        }
    }
}
