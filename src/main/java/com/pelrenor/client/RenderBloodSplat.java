/*
 * Draws the blood splat decals in the loaded entity list as flat, translucent quads one sixteenth
 * of a block wide, lit by the world light above each decal's block. ClientHooks calls renderAll
 * from the world-last render event, and the per-entity render method draws nothing. renderAll
 * first records the lighting, blend and texture flags on both texture units and sets its own
 * state. It then tessellates every decal's quads in a single draw and puts the recorded flags
 * back, so the save, draw and restore steps must stay paired.
 */
package com.pelrenor.client;

import com.pelrenor.core.EntityBloodSplat;

import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.Render;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

public class RenderBloodSplat extends Render
{
    /**
     * Returned through func_110775_a to meet the Render contract; renderAll turns off 2D texturing
     * and draws plain colored quads instead.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("pelrenor:textures/entity/blood_splat.png");

    /**
     * Left empty because renderAll draws all splats together in one batch from the world-last
     * hook.
     */
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTick)
    {
    }

    /**
     * A null world returns before any GL state is touched, so nothing needs restoring.
     */
    public static void renderAll(World world, float partialTick)
    {
        if (world == null)
        {
            return;
        }

        // glIsEnabled(GL_TEXTURE_2D) reports only the active texture unit. So the default unit is
        // selected while its flags are recorded, and the lightmap unit is selected to record its
        // own texture flag.
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
        boolean oldLighting = GL11.glIsEnabled(GL11.GL_LIGHTING);
        boolean oldColorMaterial = GL11.glIsEnabled(GL11.GL_COLOR_MATERIAL);
        boolean oldTexture0 = GL11.glIsEnabled(GL11.GL_TEXTURE_2D);
        boolean oldLight0 = GL11.glIsEnabled(GL11.GL_LIGHT0);
        boolean oldLight1 = GL11.glIsEnabled(GL11.GL_LIGHT1);
        boolean oldBlend = GL11.glIsEnabled(GL11.GL_BLEND);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        boolean oldLightmap = GL11.glIsEnabled(GL11.GL_TEXTURE_2D);
        // Lightmap texturing is forced on so the brightness set per decal with func_78380_c takes
        // effect. The default unit is then made active again for the matrix and color state.
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
        GL11.glPushMatrix();
        // Shifting by the negated render position lets the vertices below be given in absolute
        // world coordinates.
        GL11.glTranslated(-RenderManager.field_78725_b, -RenderManager.field_78726_c, -RenderManager.field_78723_d);

        // With texturing off and color material on, the quads take their color from the per-vertex
        // color, with lights 0 and 1 switched off.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        GL11.glColorMaterial(GL11.GL_FRONT_AND_BACK, GL11.GL_AMBIENT_AND_DIFFUSE);
        GL11.glDisable(GL11.GL_LIGHT0);
        GL11.glDisable(GL11.GL_LIGHT1);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // The negative polygon offset pulls the quads toward the camera so they pass the depth
        // test against the surface they lie on. Depth writes are off so overlapping translucent
        // quads don't hide each other.
        GL11.glEnable(GL11.GL_POLYGON_OFFSET_FILL);
        GL11.glPolygonOffset(-0.25F, -0.25F);
        GL11.glDepthMask(false);

        Tessellator tess = Tessellator.field_78398_a;
        tess.func_78382_b();
        // One upward normal serves every quad, since all of them are horizontal.
        tess.func_78375_b(0.0F, 1.0F, 0.0F);
        // Adding the partial tick keeps the pulse smooth between ticks.
        float time = world.func_82737_E() + partialTick;

        for (Object object : world.field_72996_f)
        {
            if (!(object instanceof EntityBloodSplat))
            {
                continue;
            }

            EntityBloodSplat decal = (EntityBloodSplat) object;
            if (decal.field_70128_L)
            {
                continue;
            }

            // Only a 16 by 16 grid with one base-36 digit per cell is drawn; decals of any other
            // length are skipped.
            String pixels = decal.getPixels();
            if (pixels.length() != 256)
            {
                continue;
            }

            int blockX = decal.getBlockX();
            int blockY = decal.getBlockY();
            int blockZ = decal.getBlockZ();
            // A negative height from getSurfaceHeight means there is no surface to draw on, so the
            // decal is skipped for this frame.
            double surfaceHeight = EntityBloodSplat.getSurfaceHeight(decal.field_70170_p, blockX, blockY, blockZ);
            if (surfaceHeight < 0.0D)
            {
                continue;
            }

            int skyLight = world.func_72972_b(EnumSkyBlock.Sky, blockX, blockY + 1, blockZ);
            int blockLight = world.func_72972_b(EnumSkyBlock.Block, blockX, blockY + 1, blockZ);
            // Light is sampled in the block above the support block. Sky light is packed from bit
            // 20 up and block light from bit 4 up: sky 15 with block 0 gives 15 << 20 = 15728640.
            tess.func_78380_c((skyLight << 20) | (blockLight << 4));
            for (int pixelIndex = 0; pixelIndex < 256; pixelIndex++)
            {
                // Digit 0 marks an empty cell. A character that is not a base-36 digit yields -1,
                // which gives category 0 (the default color) with intensity -1.
                int value = Character.digit(pixels.charAt(pixelIndex), 36);
                if (value == 0)
                {
                    continue;
                }

                // Each digit packs a category (value / 4) and an intensity (value % 4). For
                // example, 'a' is 10, which gives category 2 (green) at intensity 2.
                int category = value / 4;
                int intensity = value % 4;
                float red;
                float green;
                float blue;
                if (category == 2)
                {
                    red = 0.22F;
                    green = 0.72F;
                    blue = 0.16F;
                }
                else if (category == 3)
                {
                    red = 0.72F;
                    green = 0.12F;
                    blue = 0.78F;
                }
                else if (category == 4)
                {
                    red = 0.96F;
                    green = 0.78F;
                    blue = 0.10F;
                }
                else if (category == 5)
                {
                    red = 0.075F;
                    green = 0.055F;
                    blue = 0.045F;
                }
                else if (category == 6)
                {
                    red = 0.95F;
                    green = 0.30F;
                    blue = 0.035F;
                }
                else
                {
                    // Categories 0, 1 and anything above 6 fall back to this red.
                    red = 0.66F;
                    green = 0.075F;
                    blue = 0.09F;
                }

                // Cells are stored row by row along z: index 37 is pixelX 5, pixelZ 2.
                int pixelX = pixelIndex & 15;
                int pixelZ = pixelIndex >> 4;
                // The phase comes from the cell's global pixel position, so neighboring cells
                // pulse out of step.
                float phase = (blockX * 16 + pixelX) * 0.71F + (blockZ * 16 + pixelZ) * 0.37F;
                // The pulse stays within 0.525 to 0.595. Alpha scales it by 0.48 to 0.99 for
                // intensity 0 to 3, so intensity 3 gives about 0.52 to 0.59.
                float pulse = 0.56F + 0.035F * (float) Math.sin(time * 0.075F + phase);
                tess.func_78369_a(red, green, blue, pulse * (0.48F + intensity * 0.17F));

                // Each cell becomes a 0.0625-block square at the decal's surface height plus
                // SURFACE_OFFSET, with the corners wound the same way for every cell.
                double left = blockX + pixelX / 16.0D;
                double right = left + 0.0625D;
                double near = blockZ + pixelZ / 16.0D;
                double far = near + 0.0625D;
                double y = blockY + surfaceHeight + EntityBloodSplat.SURFACE_OFFSET;
                tess.func_78377_a(left, y, near);
                tess.func_78377_a(left, y, far);
                tess.func_78377_a(right, y, far);
                tess.func_78377_a(right, y, near);
            }
        }

        // All quads of all decals go out in this single draw.
        tess.func_78381_a();
        // Depth writes and polygon offset are reset unconditionally. The lighting, blend and
        // texture flags go back to their recorded values.
        GL11.glDepthMask(true);
        GL11.glDisable(GL11.GL_POLYGON_OFFSET_FILL);
        if (oldLight0)
        {
            GL11.glEnable(GL11.GL_LIGHT0);
        }
        else
        {
            GL11.glDisable(GL11.GL_LIGHT0);
        }
        if (oldLight1)
        {
            GL11.glEnable(GL11.GL_LIGHT1);
        }
        else
        {
            GL11.glDisable(GL11.GL_LIGHT1);
        }
        if (oldColorMaterial)
        {
            GL11.glEnable(GL11.GL_COLOR_MATERIAL);
        }
        else
        {
            GL11.glDisable(GL11.GL_COLOR_MATERIAL);
        }
        if (oldLighting)
        {
            GL11.glEnable(GL11.GL_LIGHTING);
        }
        else
        {
            GL11.glDisable(GL11.GL_LIGHTING);
        }
        if (oldBlend)
        {
            GL11.glEnable(GL11.GL_BLEND);
        }
        else
        {
            GL11.glDisable(GL11.GL_BLEND);
        }
        if (oldTexture0)
        {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
        else
        {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
        }
        // The lightmap unit's texture flag is restored while that unit is active, and then the
        // default unit is made active again.
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77476_b);
        if (oldLightmap)
        {
            GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
        else
        {
            GL11.glDisable(GL11.GL_TEXTURE_2D);
        }
        OpenGlHelper.func_77473_a(OpenGlHelper.field_77478_a);
        // Color is reset to opaque white so later rendering is not tinted by the last cell's
        // color; the pop undoes the camera translation.
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glPopMatrix();
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity)
    {
        return TEXTURE;
    }
}
