package unnamed;

/**
 * The result of one face check of a face verification, handed to the caller's
 * IYodaVerifyListener when the verification ends.
 */
public class FaceVerifyResult {
}
