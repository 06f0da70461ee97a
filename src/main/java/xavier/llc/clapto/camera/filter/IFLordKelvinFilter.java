package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFLordKelvinFilter extends GPUImageFilter {

    private static final String SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb;\n"
            + "    c = c * vec3(1.25, 1.0, 0.6) + vec3(0.08, 0.03, 0.0);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n"
            + "}\n";

    public IFLordKelvinFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
