/*
 * GPU filter blending 15% toward pink, then compressing and lifting the range: black maps to about
 * (0.23, 0.18, 0.19).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IF1977Filter extends GPUImageFilter {

    public IF1977Filter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = mix(c, vec3(1.0, 0.6, 0.7), 0.15);\n"
                + "    c = c * 0.85 + 0.1;\n"));
    }
}
