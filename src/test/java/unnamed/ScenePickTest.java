package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScenePickTest {

    @Test
    void aWallIsPickedOnItsFacesAndNotOnTheGrassBesideIt() {
        Rasterizer2D.setRaster(new int[512 * 334], 512, 334);
        Rasterizer3D.resetClip();
        Scene scene = new Scene(1, 104, 104, new int[1][105][105]);
        // the two faces turned into a wall 100 high along the north side of tile (10, 20)
        FrameCopy model = new Model(ModelRenderTest.twoFaceModel(0x1F40)).buildRenderModel(64, 768, -50, -10, -50);
        for (int vertex = 0; vertex < model.vertexCount; vertex++) {
            model.vertexX[vertex] -= 64;
            model.vertexY[vertex] -= 100;
            model.vertexZ[vertex] = 64;
        }
        Decoration wall = new Decoration();
        wall.renderable = model;
        long tag = RsaConfig.packFlags(10, 20, 0, false, 1234, 0);
        wall.tag = tag * -5534915217477740167L;
        scene.walls[0][10][20] = wall;
        // seen from five tiles south, 400 up, looking north and a little down
        int cameraX = 10 * 128 + 64;
        int cameraY = 20 * 128 + 64 - 640;
        ViewportHover.inViewport = true;

        Scene.project(0, cameraX, 20 * 128 + 128, -50, cameraX, cameraY, -400, 128, 0);
        ViewportHover.x = Scene.projectedX[0];
        ViewportHover.y = Scene.projectedY[0];
        ViewportHover.entityCount = 0;
        scene.draw(cameraX, -400, cameraY, 128, 0, 0);
        assertEquals(1, ViewportHover.entityCount * 127802141);
        assertEquals(tag, EntityPicks.tags[0]);

        // the grass in the middle of the wall's own tile, half a tile in front of it
        Scene.project(0, cameraX, 20 * 128 + 64, 0, cameraX, cameraY, -400, 128, 0);
        ViewportHover.x = Scene.projectedX[0];
        ViewportHover.y = Scene.projectedY[0];
        ViewportHover.entityCount = 0;
        scene.draw(cameraX, -400, cameraY, 128, 0, 0);
        assertEquals(0, ViewportHover.entityCount * 127802141);
    }
}
