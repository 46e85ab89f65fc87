package cn.belrovio.model;

import java.io.Serializable;
import java.util.List;

/**
 * The newcomer task: the props it hands out, each a list of prop types
 * (e.g. 20001 invisibility, 20000 magnet, 10000 exchange, 30000 couple card):
 * {"props": [[20001, ...], ...]}. No props means there is no task to show.
 */
public class PropsShowEntity implements Serializable {
    public List<List<Integer>> props;

    public List<List<Integer>> getProps() {
        return props;
    }

    public void setProps(List<List<Integer>> props) {
        this.props = props;
    }

    @Override
    public String toString() {
        return "PropsShowEntity{" +
                "props=" + props +
                '}';
    }
}
