package unnamed;

/**
 * Maps an HLG / BT.2020 frame to SDR BT.709: the inverse HLG transfer to linear light, a simple
 * tone map, the BT.2020 to BT.709 gamut matrix and the BT.709 gamma.
 */
public class HdrFilter extends GlShaderFilter {
    public static final String FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "const float a = 0.17883277;\n" +
            "const float b = 0.28466892;\n" +
            "const float c = 0.55991073;\n" +
            "float hlgToLinear(float v) {\n" +
            "    return v <= 0.5 ? v * v / 3.0 : (exp((v - c) / a) + b) / 12.0;\n" +
            "}\n" +
            "float linearTo709(float v) {\n" +
            "    return v < 0.018 ? 4.5 * v : 1.099 * pow(v, 0.45) - 0.099;\n" +
            "}\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 lin = vec3(hlgToLinear(color.r), hlgToLinear(color.g), hlgToLinear(color.b));\n" +
            "    lin = lin / (lin + vec3(0.25)) * 1.25;\n" +
            "    mat3 toBt709 = mat3(1.6605, -0.1246, -0.0182, -0.5876, 1.1329, -0.1006, -0.0728, -0.0083, 1.1187);\n" +
            "    vec3 sdr = clamp(toBt709 * lin, 0.0, 1.0);\n" +
            "    gl_FragColor = vec4(linearTo709(sdr.r), linearTo709(sdr.g), linearTo709(sdr.b), color.a);\n" +
            "}";

    public HdrInfo hdrInfo;

    public HdrFilter(HdrInfo hdrInfo) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.hdrInfo = hdrInfo;
    }
}
