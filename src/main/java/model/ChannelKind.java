package model;

/**
 * A tab of the live channel list: its key (the category, or the name of a built-in tab) and the
 * name shown. Two kinds are equal when their keys are.
 */
public class ChannelKind {
    public String name;
    public String showName;

    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelKind && name != null && name.equals(((ChannelKind) o).name);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }
}
