/*
 * GPU filter scaling channels by (1.25, 1, 0.6) and adding warmth: mid-grey 0.5 becomes about
 * (0.71, 0.53, 0.30).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFLordKelvinFilter extends GPUImageFilter {

    public IFLordKelvinFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = c * vec3(1.25, 1.0, 0.6) + vec3(0.08, 0.03, 0.0);\n"));
    }
}
