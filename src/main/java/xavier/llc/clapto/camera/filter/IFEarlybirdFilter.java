package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFEarlybirdFilter extends GPUImageFilter {

    private static final String SHADER = "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb;\n"
            + "    vec2 p = textureCoordinate - 0.5;\n"
            + "    c = c * vec3(1.1, 0.95, 0.75) * 0.9 + 0.08;\n"
            + "    c *= 1.0 - dot(p, p) * 1.5;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), t.a);\n"
            + "}\n";

    public IFEarlybirdFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, SHADER);
    }
}
