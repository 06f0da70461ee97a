/*
 * GPU filter compressing the range over a warm base: black becomes (0.12, 0.08, 0.03) and white
 * (0.97, 0.93, 0.88).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFValenciaFilter extends GPUImageFilter {

    public IFValenciaFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    c = c * 0.85 + vec3(0.12, 0.08, 0.03);\n"));
    }
}
