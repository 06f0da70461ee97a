/*
 * GPU filter that desaturates 35% toward luminance, raises contrast 1.4x about 0.5 and boosts blue
 * 6%: pure red ends near (0.86, 0, 0).
 */
package xavier.llc.clapto.camera.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class IFBrannanFilter extends GPUImageFilter {

    public IFBrannanFilter(Context context) {
        super(NO_FILTER_VERTEX_SHADER, IFShader.of(""
                + "    float l = dot(c, vec3(0.299, 0.587, 0.114));\n"
                + "    c = mix(c, vec3(l), 0.35);\n"
                + "    c = (c - 0.5) * 1.4 + 0.5;\n"
                + "    c *= vec3(1.0, 1.0, 1.06);\n"));
    }
}
