// Stand-in for GPUImage 1.x's filter (an OpenGL ES renderer, which no machine here has): it takes the
// filter's shaders, and the GPUImage stand-in runs none of them.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public static final String NO_FILTER_VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate.xy;\n"
            + "}";

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }
}
