package cn.belrovio.widget.clickanimview;

/**
 * Listener a Bam* view forwards its press-animation status to.
 */
public interface BamListener {
    public void bamAnimStatus(int tag);
}
