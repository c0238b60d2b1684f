/*
 * Handles the list-table groups of a control-word stream. A group of token type 62 creates the
 * ListDefinition held in currentList, keywords and text inside it fill that definition, and
 * closing the group adds it to the document's lists. Type 65 groups get a ListLevelHandler that
 * shares currentList's level list, and closing a type 61 group resolves the ids recorded in
 * overrideTable against the document's lists. listTable and overrideTable are not set by this
 * class, so they must be assigned before \liststyleid, type 64 text or a type 61 group arrive.
 */
package app.layout;

import app.crypto.Bits;
import app.util.IntMap;
import app.util.IntMapIterator;
import app.crypto.NameIndex;

import java.util.ArrayList;

public final class ListOverrideHandler extends Handler2
{
    public static final NameIndex LIST_KEYWORDS = new NameIndex(new String[]{
            "\\listid", "\\listtemplateid", "\\listsimple", "\\listhybrid", "\\listrestarthdn", "\\liststyleid"});
    public IntMap listTable;
    public IntMap overrideTable;
    public ListDefinition currentList;

    public ListOverrideHandler(Context3 c, int t)
    {
        super(c, t);
    }

    @Override
    public final Handler2 createHandler(TypedString name)
    {
        // Returns this for group types whose contents it handles itself, a new handler for 65 and
        // 103 groups, and null for any other type. Type 65 reads currentList, so it needs an
        // enclosing type 62 group.
        switch (name.getType())
        {
            case 62:
            case 63:
            case 64:
                return this;
            case 65:
            {
                LevelList levels = currentList.levels;
                ListLevelHandler levelHandler = new ListLevelHandler(context);
                levelHandler.levels = levels;
                return levelHandler;
            }
            case 71:
            case 100:
                return this;
            case 103:
                return new ContainerHandler(context, new ScriptContainer(context.document, 75), false);
            default:
                return null;
        }
    }

    @Override
    public final void beginGroup(Writer w)
    {
        switch (currentGroup().token.getType())
        {
            case 62:
            {
                DocumentContext document = context.document;
                ListDefinition list = new ListDefinition();
                // A new list starts with kind 1, style id 12 and an empty level list until
                // keywords and text override them.
                list.kind = 1;
                list.styleId = 12;
                list.document = document;
                LevelList levels = new LevelList();
                levels.items = new ArrayList<>();
                list.levels = levels;
                currentList = list;
                break;
            }
            case 71:
                // The flag stays true on the shared context until the matching type 71 group ends.
                context.inNestedGroup = true;
                break;
        }
    }

    @Override
    public final void endGroup()
    {
        if (currentGroup().token.getType() == 62)
        {
            // Returns right away because the checks below are for other group types.
            context.document.lists.add(currentList);
            return;
        }
        else if (currentGroup().token.getType() == 71)
        {
            context.inNestedGroup = false;
        }
        if (currentGroup().token.getType() == 61)
        {
            // Each entry maps an id read from \liststyleid to the list that carried it; the list
            // found for that id hands its styleId to the stored list.
            for (IntMapIterator iterator = overrideTable.iterator(); iterator.moveNext(); )
            {
                int id = iterator.key();
                ListTable lists = context.document.lists;
                int i = lists.indexOfId(id);
                ListDefinition list;

                if (i >= 0)
                {
                    list = lists.getAt(i);
                }
                else if (lists.entries.size() > 0)
                {
                    list = lists.getAt(0);
                }
                else
                {
                    list = new ListDefinition(lists.document, id, 2, id);
                    lists.add(list);
                }

                ((ListDefinition) iterator.value()).setStyleId(list.styleId);
            }
        }
    }

    @Override
    public final void applyControlWord(Writer reader)
    {
        String s = reader.getName();
        int i = LIST_KEYWORDS.indexOf(s);
        // Every keyword case writes to currentList, so these words must occur inside a type 62
        // group; unrecognised words go to handleUnknown.
        switch (i)
        {
            case 0:
                currentList.listId = reader.getInt();
                break;
            case 1:
                currentList.templateId = reader.getInt();
                break;
            case 2:
                // \listsimple sets kind 0 when its flag is true and 1 otherwise, while \listhybrid
                // forces kind 2.
                currentList.kind = reader.getFlag() ? 0 : 1;
                break;
            case 3:
                currentList.kind = 2;
                break;
            case 4:
                currentList.restartHeading = true;
                break;
            case 5:
                int j = reader.getInt();
                // Stores the current list under the given id for resolution when the type 61 group
                // ends.
                overrideTable.put(j, currentList, false);
                break;
            default:
                handleUnknown(reader);
        }
    }

    @Override
    public final void handleText(Writer reader)
    {
        switch (currentGroup().token.getType())
        {
            case 63:
                // Type 63 text becomes the list name after trimming.
                currentList.name = Bits.trim(Bits.WHITESPACE, reader.getText());
                break;
            case 64:
                String n = Bits.trim(Bits.WHITESPACE, reader.getText());

                // Empty type 64 text leaves the style alone. Otherwise the text is resolved
                // through PitchTable.DEFAULT, parsed into a new StyleRef, registered with the
                // document styles, and its id becomes the list's style id. listTable is keyed by
                // the listId current at this moment, so \listid must come before this text to key
                // it correctly.
                if (Bits.hasText(n))
                {
                    StyleRef styleRef = StyleRef.create(4);
                    String resolved = PitchTable.DEFAULT.resolve(n, n);
                    FieldHandlers.parse(resolved, context.document.styles, false, true, false, styleRef);
                    styleRef.setType(12);
                    context.document.styles.register(styleRef, null);
                    currentList.setStyleId(styleRef.id);
                    listTable.put(currentList.listId, styleRef, true);
                }

                break;
        }
    }
}
