package cn.belrovio.widget.clickanimview;

/**
 * Told by BamAnim when a release animation has finished, with the pivot it ran on.
 */
public interface BamAnimListener {
    public void bamAnimStatus(int tag);
}
