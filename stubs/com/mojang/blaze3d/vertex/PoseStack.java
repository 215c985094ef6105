// Game stand-in: the render transform stack, which nothing here applies.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public void pushPose() {
    }

    public void popPose() {
    }
}
