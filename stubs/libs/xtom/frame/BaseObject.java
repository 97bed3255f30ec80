// Stand-in for the xtom framework's BaseObject, the base of its image pickers.
package xtom.frame;

public abstract class BaseObject {
    /** Request code of a pick from the album. */
    public static final int RESULT_PICK_IMAGE = 1;
    protected int albumRequestCode = RESULT_PICK_IMAGE;

    public abstract void pickImage();

    public abstract void captureImage();

    public void pickFromAlbum() {
        pickImage();
    }

    public void takePhoto() {
        captureImage();
    }
}
