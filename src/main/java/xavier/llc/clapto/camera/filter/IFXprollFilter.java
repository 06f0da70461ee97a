/*
 * GPU filter raising contrast 1.35x, S-curving red with smoothstep, boosting green 5% and
 * compressing blue by 0.7 with a 0.15 lift.
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFXprollFilter extends GPUImageFilter {

    public IFXprollFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = (c - 0.5) * 1.35 + 0.5;\n"
                + "    c.r = smoothstep(0.0, 1.0, c.r);\n"
                + "    c.g *= 1.05;\n"
                + "    c.b = c.b * 0.7 + 0.15;\n"));
    }
}
