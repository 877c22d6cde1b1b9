// Stand-in for the closed export SDK com.ralvarex.videoutils (encoder configuration).
package com.ralvarex.videoutils.code;

/** Output file, encoder mode, frame rate, key-frame interval, bit rate and output size. */
public class VideoConfig {
    private final String filePath;
    private final boolean softEncode;
    private final int frameRate;
    private final int frameInterval;
    private final int bitRate;
    private final int videoOutputWidth;
    private final int videoOutputHeight;

    private VideoConfig(Builder b) {
        filePath = b.filePath;
        softEncode = b.softEncode;
        frameRate = b.frameRate;
        frameInterval = b.frameInterval;
        bitRate = b.bitRate;
        videoOutputWidth = b.videoOutputWidth;
        videoOutputHeight = b.videoOutputHeight;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isSoftEncode() {
        return softEncode;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getFrameInterval() {
        return frameInterval;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getVideoOutputWidth() {
        return videoOutputWidth;
    }

    public int getVideoOutputHeight() {
        return videoOutputHeight;
    }

    public static class Builder {
        private String filePath;
        private boolean softEncode = true;
        private int frameRate = 25;
        private int frameInterval = 8;
        private int bitRate = 8 * 1024 * 1024;
        private int videoOutputWidth = 720;
        private int videoOutputHeight = 1280;

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder softEncode(boolean softEncode) {
            this.softEncode = softEncode;
            return this;
        }

        public Builder frameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder frameInterval(int frameInterval) {
            this.frameInterval = frameInterval;
            return this;
        }

        public Builder bitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder videoOutputWidth(int width) {
            this.videoOutputWidth = width;
            return this;
        }

        public Builder videoOutputHeight(int height) {
            this.videoOutputHeight = height;
            return this;
        }

        public VideoConfig build() {
            return new VideoConfig(this);
        }
    }
}
