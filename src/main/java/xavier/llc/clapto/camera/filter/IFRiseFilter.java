/*
 * GPU filter lifting midtones with a 0.85 power, warming, then blending 10% toward (1, 0.9, 0.75):
 * mid-grey becomes about (0.62, 0.59, 0.52).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFRiseFilter extends GPUImageFilter {

    public IFRiseFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = pow(c, vec3(0.85)) * vec3(1.05, 1.0, 0.9);\n"
                + "    c = mix(c, vec3(1.0, 0.9, 0.75), 0.1);\n"));
    }
}
