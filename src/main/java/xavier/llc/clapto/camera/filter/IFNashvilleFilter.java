package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFNashvilleFilter extends GPUImageFilter {

    private static final String SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb;\n"
            + "    c = c * 0.75 + vec3(0.25, 0.18, 0.12);\n"
            + "    c *= vec3(1.0, 0.95, 0.85);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n"
            + "}\n";

    public IFNashvilleFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
