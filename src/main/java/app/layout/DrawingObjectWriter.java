/*
 * Handles element types 232 to 235 on top of RunHandler by setting aside the target's existing
 * attributes when an element starts and merging them back when it ends. onStart moves a few keyed
 * values into pending fields, copies the rest into chartData, clears the target and creates a
 * child handler. onChild forwards each child to that handler. onEnd applies chartData to the
 * target through copyTo, sets the pending values back and records a Revision holding chartData
 * with the context's author and date. onStart must run before onChild and onEnd for the same type,
 * because only it fills these fields.
 */
package app.layout;

import deviceid.DeviceIdProvider;

public final class DrawingObjectWriter extends RunHandler
  implements AttributeSource
{
  /**
   * Values taken out of the target at start and set back at end only when non-null: pendingXAxis
   * and pendingYAxis hold mode-table keys 1125 and 1580, the others node-ref keys 14, 12, 40 and
   * 30.
   */
  public Object pendingXAxis;
  public Object pendingFooter;
  public Object pendingSubtitle;
  public Object pendingTitle;
  public Object pendingLegend;
  public Object pendingYAxis;
  /**
   * Copy of the target's attributes taken in onStart; onEnd uses it to rebuild the target and as
   * the content of the recorded Revision.
   */
  public AttributeMap2 chartData;
  public Layout2 seriesGroup;
  public RtfSectionHandler plotArea;
  public Renderer axisGroup;

  public DrawingObjectWriter(Context3 paramContext3)
  {
    super(paramContext3);
  }

  @Override
  public final NodeRef getNodeRef()
  {
    return getScope().target.getNodeRef();
  }

  @Override
  public final ModeTable getModeTable()
  {
    return getScope().target.getModeTable();
  }

  @Override
  public final void onStart(Writer paramWriter)
  {
    Context3 localContext3 = this.context;
    switch (localContext3.parser.current().element.getType())
    {
    default:
      super.onStart(paramWriter);
      break;
    // The four keys are removed before the copy, so they are in neither chartData nor the cleared
    // target while children are read.
    case 232:
      this.pendingFooter = getNodeRef().get(14);
      getNodeRef().remove(14);
      this.pendingSubtitle = getNodeRef().get(12);
      getNodeRef().remove(12);
      this.pendingTitle = getNodeRef().get(40);
      getNodeRef().remove(40);
      this.pendingLegend = getNodeRef().get(30);
      getNodeRef().remove(30);
      this.chartData = getNodeRef().copy();
      getNodeRef().clear();
      this.seriesGroup = new Layout2(localContext3, this);
      break;
    case 233:
      this.chartData = getChartBody().copy();
      getChartBody().clear();
      Object localObject = RtfSectionHandler.sentinel;
      ChartBody localChartBody = getChartBody();
      RtfSectionHandler localRtfSectionHandler = new RtfSectionHandler(localContext3, 1);
      localRtfSectionHandler.sink = localChartBody;
      this.plotArea = localRtfSectionHandler;
      break;
    case 234:
      this.pendingXAxis = getModeTable().get(1125);
      getModeTable().remove(1125);
      this.pendingYAxis = getModeTable().get(1580);
      getModeTable().remove(1580);
      this.chartData = getModeTable().copy();
      getModeTable().clear();
      this.axisGroup = new Renderer(localContext3, this);
    // Type 235 captures nothing here, and in onChild every one of its children is consumed
    // unwritten.
    case 235:
    }
  }

  public final ChartBody getChartBody()
  {
    return getScope().target.getChartBody();
  }

  @Override
  public final void onChild(Writer paramWriter)
  {
    boolean bool;
    switch (this.context.parser.current().element.getType())
    {
    case 232:
      bool = this.seriesGroup.handle(paramWriter);
      break;
    case 233:
      bool = this.plotArea.handle(paramWriter);
      break;
    case 234:
      bool = this.axisGroup.handle(paramWriter);
      break;
    case 235:
      bool = true;
      break;
    default:
      bool = false;
    }
    // Children a handler does not take, and all children of other types, fall back to RunHandler.
    if (!bool)
      super.onChild(paramWriter);
  }

  @Override
  public final void onEnd()
  {
    Context3 localContext3 = this.context;
    switch (localContext3.parser.current().element.getType())
    {
    default:
      super.onEnd();
      break;
    // The four keys are cleared again so anything children wrote there is dropped; below they come
    // back only where a pending value is non-null.
    case 232:
      getNodeRef().remove(14);
      getNodeRef().remove(12);
      getNodeRef().remove(40);
      getNodeRef().remove(30);
      // j holds the attributes the children produced; chartData and then j are expanded onto the
      // target before chartData is copied over it.
      AttributeMap2 j = (NodeRef)getNodeRef().copy();
      this.chartData.expandTo(getNodeRef(), null);
      j.expandTo(getNodeRef(), null);
      this.chartData.copyTo(getNodeRef(), -1);
      if (this.pendingFooter != null)
        getNodeRef().set(14, this.pendingFooter);
      if (this.pendingSubtitle != null)
        getNodeRef().set(12, this.pendingSubtitle);
      if (this.pendingTitle != null)
        getNodeRef().set(40, this.pendingTitle);
      if (this.pendingLegend != null)
        getNodeRef().set(30, this.pendingLegend);
      getNodeRef().addRevision(new Revision((NodeRef)this.chartData, localContext3.author, localContext3.date));
      break;
    case 233:
      // Key 2030 is given 2 only when the children left it unset.
      if (getChartBody().get(2030) == null)
        getChartBody().set(2030, 2);
      this.chartData.copyTo(getChartBody(), -1);
      getChartBody().addRevision(new Revision((ChartBody)this.chartData, localContext3.author, localContext3.date));
      break;
    case 234:
      DeviceIdProvider.applyOptions(getModeTable());
      DeviceIdProvider.applyOptions((ModeTable)this.chartData);
      // i is 1 only when the target has key 1000 and chartData lacks it; the & of two 0 or 1
      // values works as a logical and, and chartData then stores fetch(1000) explicitly.
      int i = (getModeTable().get(1000) != null ? 1 : 0) & (this.chartData.get(1000) == null ? 1 : 0);
      if (i != 0)
        this.chartData.set(1000, this.chartData.fetch(1000));
      this.chartData.copyTo(getModeTable(), -1);
      // These four keys are removed after copyTo, so they still reach the mode table but are left
      // out of the Revision.
      this.chartData.remove(1610);
      this.chartData.remove(1640);
      this.chartData.remove(1620);
      this.chartData.remove(1630);
      if (this.pendingXAxis != null)
        getModeTable().set(1125, this.pendingXAxis);
      if (this.pendingYAxis != null)
        getModeTable().set(1580, this.pendingYAxis);
      // A revision is added here only when chartData still has entries, while types 232 and 233
      // always add one.
      if (this.chartData.getCount() > 0)
        getModeTable().addRevision(new Revision((ModeTable)this.chartData, localContext3.author, localContext3.date));
    case 235:
    }
  }
}
