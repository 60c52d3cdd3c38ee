/*
 * Produces an array of eight tiles for a bitmap rectangle, each built separately by TileFactory
 * from the same config, rectangle and context.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

public class TileArrayFactory implements TileArrayProvider {

    private TileConfig config;
    private Context context;

    public TileArrayFactory(Context context, TileConfig config) {
        this.config = config;
        this.context = context;
    }

    @Override
    public Tile[] createTiles(Rect bitmapRect) {
        // The count stays eight whatever the size of the rectangle.
        final int NUM_TILES = 8;
        Tile[] tiles = new Tile[NUM_TILES];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = TileFactory.createTile(config, bitmapRect, context);
        }
        return tiles;
    }
}
