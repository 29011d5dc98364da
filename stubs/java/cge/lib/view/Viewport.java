/* Stand-in for CGE's Viewport (the library is not served): a rect in view pixels. */
package cge.lib.view;

public class Viewport {

    public int x, y, width, height;

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
