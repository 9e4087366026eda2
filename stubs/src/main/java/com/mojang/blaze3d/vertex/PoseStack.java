// Stand-in for Mojang's PoseStack: a stack of 2D translations (depth only orders nothing here).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public final class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.push(new float[2]);
    }

    public void pushPose() {
        this.poses.push(this.poses.peek().clone());
    }

    public void translate(float x, float y, float z) {
        float[] pose = this.poses.peek();
        pose[0] += x;
        pose[1] += y;
    }

    public void popPose() {
        this.poses.pop();
    }

    /** Stand-in only: the current x offset. */
    public float getTranslateX() {
        return this.poses.peek()[0];
    }

    /** Stand-in only: the current y offset. */
    public float getTranslateY() {
        return this.poses.peek()[1];
    }
}
