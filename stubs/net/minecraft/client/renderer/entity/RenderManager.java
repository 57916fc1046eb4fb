// Stand-in for Minecraft's RenderManager: the camera position that rendering is relative to.
package net.minecraft.client.renderer.entity;

public class RenderManager
{
    /** renderPosX, renderPosY, renderPosZ. */
    public static double field_78725_b, field_78726_c, field_78723_d;
}
