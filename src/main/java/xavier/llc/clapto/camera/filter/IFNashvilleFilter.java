/*
 * GPU filter compressing the range over a warm base, then dimming green and blue: black becomes
 * (0.25, 0.17, 0.10), white (1.0, 0.88, 0.74).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFNashvilleFilter extends GPUImageFilter {

    public IFNashvilleFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = c * 0.75 + vec3(0.25, 0.18, 0.12);\n"
                + "    c *= vec3(1.0, 0.95, 0.85);\n"));
    }
}
