// Stand-in for a FancyMenu layout: the file it was loaded from.
package de.keksuccino.fancymenu.customization.layout;

import java.io.File;

public class Layout {
    public File layoutFile;

    public Layout(File layoutFile) { this.layoutFile = layoutFile; }

    /** The file name without its ".txt". */
    public String getLayoutName() {
        String name = layoutFile.getName();
        return name.endsWith(".txt") ? name.substring(0, name.length() - 4) : name;
    }
}
