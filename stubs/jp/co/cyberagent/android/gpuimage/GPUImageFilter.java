// Stand-in for GPUImage 1.x's filter (an OpenGL ES renderer, which no machine here has): it only holds its shaders.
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

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
