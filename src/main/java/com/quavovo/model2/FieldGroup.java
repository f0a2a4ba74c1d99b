package com.quavovo.model2;

import com.quavovo.model.CardDetail;
import java.util.List;

public class FieldGroup extends CardDetail {
    /** The card faces: the XML handlers set them as elements, the database and the views as pages/faces. */
    private List<Element> pages;

    public List<Element> getElements() {
        return pages;
    }

    public void setElements(List<Element> elements) {
        this.pages = elements;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPages(List<Element> pages) {
        this.pages = pages;
    }

    /** The card faces set with setPages or setElements. */
    public List<Element> getFaces() {
        return pages;
    }
}
