// Stand-in for the ad SDK's AdSlot: describes the ad a load asks for.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    private String codeId;
    private int width, height, downloadType;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
