/*
 * GPU filter blending 15% toward (1, 0.95, 0.6), then raising blue's floor: black becomes about
 * (0.15, 0.14, 0.23).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFWaldenFilter extends GPUImageFilter {

    public IFWaldenFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = mix(c, vec3(1.0, 0.95, 0.6), 0.15);\n"
                + "    c.b = c.b * 0.85 + 0.15;\n"));
    }
}
