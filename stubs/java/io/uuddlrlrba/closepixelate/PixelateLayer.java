package io.uuddlrlrba.closepixelate;

/**
 * Stand-in for io.uuddlrlrba's closepixelate PixelateLayer (a working replacement): one grid of
 * cells of a shape, each filled with the colour sampled at its centre.
 */
public class PixelateLayer {

    public enum Shape {
        Circle, Diamond, Square
    }

    final Shape shape;
    /** Distance between cell centres, in pixels. */
    float resolution = 16;
    /** Width of a cell's shape, in pixels; 0 means the resolution. */
    float size;
    /** Shift of the grid, in pixels. */
    float offset;
    /** Opacity from 0 to 1; larger values are opaque. */
    float alpha = 1;

    private PixelateLayer(Shape shape) {
        this.shape = shape;
    }

    public static class Builder {
        private final PixelateLayer layer;

        public Builder(Shape shape) {
            layer = new PixelateLayer(shape);
        }

        public Builder setResolution(float resolution) {
            layer.resolution = resolution;
            return this;
        }

        public Builder setSize(float size) {
            layer.size = size;
            return this;
        }

        public Builder setOffset(float offset) {
            layer.offset = offset;
            return this;
        }

        public Builder setAlpha(float alpha) {
            layer.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            return layer;
        }
    }
}
