package buty.pixel.editor.fragment;

/**
 * First tab of BGOnlineActivity: lists the image server's Background folder, the way
 * FragmentPageTwo lists Feature; a tap returns that image.
 */
public class FragmentPageOne extends FragmentPageTwo {

    @Override
    String folder() {
        return "Background";
    }
}
