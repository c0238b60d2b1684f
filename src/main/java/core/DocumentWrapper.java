package core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import VideoHandle.OnEditorListener;

import anim.ShapeAnimation;

import animvalue.AnimatableValue;

import appinfo.AppInfoProvider;

import asn1.Asn1Encodable;
import asn1.Asn1Null;
import asn1.ObjectIdentifier;
import asn1.OctetString;

import audio.AudioCallback;
import audio.AudioCallbackRunnable;
import audio.AudioFormat;
import audio.AudioProcessor;
import audio.SilenceProcessor;
import audio.SpeedProcessor;

import barcode.FormatException;
import scan.NotFoundException;

import bits.BitArray;

import buildinfo.BuildConfigFields;

import callbacks.CallbackNode;

import cms.CmsUtils;
import cms.EnvelopedDataHelper;

import cmsids.CipherIds;
import cmsids.CmsException;
import cmsids.PkcsIds;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.h_2;
import com.blankj.utilcode.util.l_2;
import com.valtaza.ve.base.BaseVideoEditActivity;

import common.CacheException;
import common.StyleTable;

import contract.ComponentContract;

import device.RomInfo;

import editing.ProgressListener;

import editor.EditSession;
import editor.ProgressTask;
import editor.ResultTask;

import extractor.DefaultExtractorInput;
import extractor.Extractor;
import extractor.ExtractorsFactory;

import files.FileUtil;

import format.Format;

import handler.ExecHandler;

import jca.DualSignatureVerifier;
import jca.SignatureHelper;

import jcahelper.JcaHelper;

import mask.Mask;

import media.DrmEventDispatcher;
import media.EventDispatcher;
import media.ExtractorOutput;
import media.LoadEventInfo;
import media.MaskingInfo;
import media.MediaLoadData;
import media.MediaPeriodId;
import media.MediaSourceEventListener;
import media.MediaSourceHost;
import parse.ParserException;

import misc.AlgorithmNameFinder;
import misc.DelayedRunnable;

import model.Adjustment;
import model.AttributeSet;
import model.AttributeSource;
import model.AttributeTarget;
import model.AttributeView;
import model.Attributes;
import model.BooleanValue;
import model.CharTypes;
import model.CloneableAttribute;
import model.DataHolder;
import model.DerivedStyleDefinition;
import model.Document;
import model.EmbeddedObject;
import model.Fill;
import model.FirstLineIndent;
import model.FontEntry;
import model.FontRef;
import model.FontSelection;
import model.FontSelectionHolder;
import model.FontTable;
import model.ImageRenderer;
import model.IntHolder;
import model.KeyedAttribute;
import model.LineSpec;
import model.LinkedObject;
import model.Measurement;
import model.NamedStyleDefinition;
import model.NativeData;
import model.Node;
import model.NodeCollection;
import model.NodeIterator;
import model.OleHeader;
import model.OleObject;
import model.OleProgIds;
import model.Paragraph;
import model.ParagraphAttributes;
import model.ParagraphPropertyBag;
import model.RenderAttributes;
import model.Run;
import model.RunAttributes;
import model.RunPropertyBag;
import model.Section;
import app.crypto.Shape;
import model.ShapeBase;
import model.Style;
import model.StyleCollection;
import model.StyleContext;
import model.StyleDefinition;
import model.StyleEntry;
import model.StyleKey;
import model.StyleMatcher;
import model.StylePart;
import model.StyleRange;
import model.StyleStack;
import model.TableStyleDefinition;
import model.TabStops;
import model.TextDocument;

import crypto.SignatureProvider;

import order.SortComparator;

import params.AlgorithmParametersUtil;

import shared.FileTask;
import shared.SharedHolder;

import signer.OperatorCreationException;
import signer.SignatureAlgorithms;

import strings.Casing;

import subtitle.Cue;
import subtitle.CueBuilder;
import subtitle.Subtitle;

import support.Args;
import support.AttributeSchema;
import support.BinaryReader;
import support.Canvas;
import support.Container;
import support.DataStream;
import support.Encoding;
import support.FrameFormat;
import support.ImageIdProvider;
import support.ImagePlaceholder;
import support.IntSet;
import support.Lists;
import support.MathUtil;
import support.Matrix;
import support.Size;
import support.SparseList;
import support.Storage;
import support.StringUtil;
import support.Strings;
import support.StyleLookup;
import support.Units;

import upstream.DataReader;

import util.Assertions;
import util.Util;

import verify.SignatureVerifier;

import webvtt.CueInfo;

import x509.AlgorithmIdentifier;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Multi-purpose holder; {@link #kind} selects which role the three references play.
 */
public final class DocumentWrapper implements MediaSourceEventListener, ComponentContract, OnEditorListener, ProgressListener, Subtitle, AttributeSource, AttributeTarget, StyleContext {
    public final int kind;
    public Object firstRef;
    public Object secondRef;
    public Object thirdRef;

    public DocumentWrapper(int kind) {
        this.kind = kind;
    }

    public static boolean isPlainStyleEntry(StyleEntry entry) {
        if (entry.key.scope == 2 || entry.mode != 1 || hasOtherType(entry) || !MathUtil.nearlyEquals(entry.amount, 0.0, 1e-10)) {
            int mode = entry.mode;
            if (mode == 1 || mode == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasOtherType(StyleEntry entry) {
        return entry.otherKey.getType() != 0;
    }

    public static int pickTypeCode(boolean flagIsLeft) {
        int type = 16;
        if (flagIsLeft) {
            type = 61;
        }
        return type;
    }

    public static boolean sameChainLink(Shape a, Shape b) {
        if (a.markupLanguage != b.markupLanguage || (a.getDocument() != null && a.getDocument() != b.getDocument())) {
            return false;
        }
        if (a.markupLanguage == 0) {
            int linkId = a.linkId;
            int parentId = a.linkParentId;
            if (linkId > 0 || parentId > 0) {
                int expectId = linkId > 0 ? linkId : parentId;
                int expectIndex;
                if (linkId > 0) {
                    expectIndex = 1;
                } else {
                    expectIndex = a.linkSequence + 1;
                }
                if (b.linkParentId != expectId || b.linkSequence != expectIndex) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (a.getNextShapeId() != b.getId()) {
            return false;
        }
        return true;
    }

    public static int readBits(int offset, int bitLen, BitArray reader) {
        int value = 0;
        for (int i = 0; i < bitLen; i++) {
            if (reader.get(offset + i)) {
                value |= 1 << ((bitLen - i) - 1);
            }
        }
        return value;
    }

    public static DocumentWrapper getLinkedOwner(Shape textbox) {
        if (textbox.getLinkedShape() == null) {
            return null;
        }
        return ((Shape) textbox.getLinkedShape()).getTextBox();
    }

    @Override
    public int size() {
        return ((long[]) this.secondRef).length;
    }

    public void setFirstLineIndent(double value) {
        FirstLineIndent indent = (FirstLineIndent) getOrCreate(1650);
        int twips = Units.toTwips(value);
        indent.reset();
        indent.value = twips;
    }

    public AttributeView getTableHelper() {
        if (((AttributeView) this.secondRef) == null) {
            this.secondRef = new AttributeView(this);
        }
        return (AttributeView) this.secondRef;
    }

    public void setTextForAllScripts(String value) {
        Args.checkNotNull(value, "value");
        Args.checkNotNull(value, "value");
        FontRef value2 = FontRef.of(value);
        ((RunPropertyBag) this.thirdRef).set(230, value2);
        Args.checkNotNull(value, "value");
        FontRef value22 = FontRef.of(value);
        ((RunPropertyBag) this.thirdRef).set(270, value22);
        Args.checkNotNull(value, "value");
        FontRef value23 = FontRef.of(value);
        ((RunPropertyBag) this.thirdRef).set(235, value23);
        Args.checkNotNull(value, "value");
        FontRef value3 = FontRef.of(value);
        ((RunPropertyBag) this.thirdRef).set(240, value3);
    }

    public SignatureVerifier createVerifier(AlgorithmIdentifier algorithm, AlgorithmIdentifier fallbackAlgorithm) throws OperatorCreationException {
        AlgorithmNameFinder nameFinder = (AlgorithmNameFinder) this.secondRef;
        ObjectIdentifier algorithmId = algorithm.algorithm;
        HashMap digestNames = (HashMap) nameFinder.digestNames;
        String algorithmName = (String) digestNames.get(algorithmId);
        if (algorithmName == null) {
            algorithmName = algorithmId.id;
        }
        ObjectIdentifier algorithmId2 = algorithm.algorithm;
        boolean sameAsOid = algorithmName.equals(algorithmId2.id);
        HashMap encryptionNames = (HashMap) nameFinder.encryptionNames;
        String oidString = algorithmId2.id;
        String signatureName;
        if (!sameAsOid) {
            StringBuilder builder = new StringBuilder(algorithmName + "with");
            String encryptionName = (String) encryptionNames.get(algorithmId2);
            signatureName = builder.append(encryptionName != null ? encryptionName : oidString).toString();
        } else {
            StringBuilder builder = new StringBuilder();
            ObjectIdentifier fallbackId = fallbackAlgorithm.algorithm;
            String fallbackName = (String) digestNames.get(fallbackId);
            StringBuilder builder1 = builder.append(fallbackName == null ? fallbackId.id : fallbackName).append("with");
            String encryptionName = (String) encryptionNames.get(algorithmId2);
            signatureName = builder1.append(encryptionName != null ? encryptionName : oidString).toString();
        }
        String upperName = Casing.upper(signatureName);
        ObjectIdentifier signatureOid = (ObjectIdentifier) SignatureAlgorithms.NAME_TO_OID.get(upperName);
        if (signatureOid == null) {
            throw new IllegalArgumentException("Unknown signature type requested: ".concat(upperName));
        }
        AlgorithmIdentifier signatureAlgorithm;
        if (SignatureAlgorithms.NO_PARAMS.contains(signatureOid)) {
            signatureAlgorithm = new AlgorithmIdentifier(signatureOid);
        } else {
            HashMap paramsMap = SignatureAlgorithms.PARAMS;
            signatureAlgorithm = paramsMap.containsKey(upperName)
                    ? new AlgorithmIdentifier(signatureOid, (Asn1Encodable) paramsMap.get(upperName))
                    : new AlgorithmIdentifier(signatureOid, Asn1Null.INSTANCE);
        }
        AlgorithmIdentifier signerAlgorithm = new AlgorithmIdentifier(signatureAlgorithm.algorithm, algorithm.parameters);
        DocumentWrapper certificateHolder = (DocumentWrapper) this.thirdRef;
        Certificate certificate = (X509Certificate) certificateHolder.firstRef;
        SignatureProvider provider = (SignatureProvider) certificateHolder.secondRef;
        Signature signature;
        try {
            signature = ((SignatureHelper) provider.helper).createSignature(signerAlgorithm);
            signature.initVerify(certificate.getPublicKey());
        } catch (GeneralSecurityException e) {
            throw new OperatorCreationException("exception on setup: " + e, e);
        }
        Signature rawSignature = SignatureProvider.createRawSignature(provider, signerAlgorithm, certificate.getPublicKey());
        return rawSignature != null ? new DualSignatureVerifier(signature, rawSignature) : new SignatureVerifier(signature);
    }

    public void linkTextbox(DocumentWrapper target) {
        if (target == null) {
            unlinkChain();
            return;
        }
        DocumentWrapper source = this;
        DocumentWrapper dest = target;
        String message;
        while (true) {
            Shape sourceShape = (Shape) source.thirdRef;
            message = "Invalid target textbox.";
            if (sourceShape == null) {
                break;
            }
            Shape targetShape = (Shape) dest.thirdRef;
            if (targetShape == null || sourceShape.getId() == targetShape.getId()) {
                break;
            }
            if (sourceShape.getDocument() == null || sourceShape.getDocument() != targetShape.getDocument()) {
                message = "Parent document of the linked textboxes must be the same.";
                break;
            }
            if ((sourceShape.getShapeType() != 202 && !sourceShape.hasChildNodes())
                    || (targetShape.getShapeType() != 202 && !targetShape.hasChildNodes())) {
                message = "Please, make sure both shapes are able to store a text.";
                break;
            }
            String targetText = targetShape.getText();
            if (!StringUtil.equal(targetText, "") && !"\r".equals(targetText)) {
                message = "Target textbox must be empty.";
                break;
            }
            byte targetLanguage = targetShape.markupLanguage;
            byte sourceLanguage = sourceShape.markupLanguage;
            if (sourceLanguage != targetLanguage) {
                message = "Source and target textboxes must use the same markup language (DML/VML).";
                break;
            }
            DocumentWrapper existingLink = (DocumentWrapper) source.secondRef;
            if (Args.same(source, existingLink) || !sameChainLink((Shape) source.thirdRef, (Shape) existingLink.thirdRef)) {
                source.secondRef = null;
                NodeIterator iterator = new NodeIterator(new NodeCollection(sourceShape.getDocument(), 7));
                while (iterator.hasNext()) {
                    Shape candidate = (Shape) iterator.next();
                    if (sameChainLink(sourceShape, candidate)) {
                        source.secondRef = candidate.getTextBox();
                        break;
                    }
                }
            }
            if ((DocumentWrapper) source.secondRef != null) {
                message = "This textbox already has a link.";
                break;
            }
            DocumentWrapper existingTargetLink = (DocumentWrapper) dest.firstRef;
            if (Args.same(existingTargetLink, dest) || !sameChainLink((Shape) existingTargetLink.thirdRef, (Shape) dest.thirdRef)) {
                dest.firstRef = null;
                NodeIterator iterator = new NodeIterator(new NodeCollection(targetShape.getDocument(), 7));
                while (iterator.hasNext()) {
                    Shape candidate = (Shape) iterator.next();
                    if (sameChainLink(candidate, targetShape)) {
                        dest.firstRef = candidate.getTextBox();
                        break;
                    }
                }
            }
            if ((DocumentWrapper) dest.firstRef != null) {
                message = "Target textbox must not be a part of another linked chain.";
                break;
            }
            boolean sourceHasStory = ((Shape) source.thirdRef).getStoryNode(3) != null;
            boolean targetHasStory = targetShape.getStoryNode(3) != null;
            if (sourceHasStory == targetHasStory) {
                boolean sourceHasStoryStyle = ((Shape) source.thirdRef).getStoryNode(4) != null;
                boolean targetHasStoryStyle = targetShape.getStoryNode(4) != null;
                if (sourceHasStoryStyle == targetHasStoryStyle) {
                    if (sourceLanguage == 0) {
                        // Linked VML shapes carry their own textbox chain; validate it too.
                        source = getLinkedOwner(sourceShape);
                        dest = getLinkedOwner(targetShape);
                        if (source != null && dest != null) {
                            continue;
                        }
                    }
                    message = "";
                    break;
                }
            }
            message = "Different story types of textboxes.";
            break;
        }
        if (StringUtil.isNotEmpty(message)) {
            throw new IllegalArgumentException(message);
        }
        Shape ownShape = (Shape) this.thirdRef;
        byte language = ownShape.markupLanguage;
        Shape linkedShape = (Shape) target.thirdRef;
        if (language == 0) {
            int linkId = ownShape.linkId;
            int parentId = ownShape.linkParentId;
            if (linkId > 0) {
                linkedShape.linkParentId = linkId;
                linkedShape.linkSequence = 1;
            } else if (parentId > 0) {
                linkedShape.linkParentId = parentId;
                linkedShape.linkSequence = ownShape.linkSequence + 1;
            } else {
                Document document = ownShape.getDocument();
                int newId = document.nextLinkId;
                document.nextLinkId = newId + 1;
                ownShape.linkId = newId;
                linkedShape.linkParentId = newId;
                linkedShape.linkSequence = 1;
            }
            linkedShape.notifyChanged();
            DocumentWrapper txboxA = getLinkedOwner(ownShape);
            DocumentWrapper txboxB = getLinkedOwner(linkedShape);
            if (txboxA != null && txboxB != null) {
                txboxA.linkTextbox(txboxB);
            }
            return;
        }
        ownShape.setNextShapeId(linkedShape.getId());
    }

    public boolean isAutoFit() {
        return Attributes.getBoolean((RunPropertyBag) this.thirdRef, 170);
    }

    public void setLeftMargin(double value) {
        Integer halfPoints = Units.toHalfPoints(value);
        ((RunPropertyBag) this.thirdRef).set(200, halfPoints);
    }

    public boolean isNoWrap() {
        return Attributes.getBoolean((RunPropertyBag) this.thirdRef, 180);
    }

    public void setTitle(String value) {
        Args.checkParameterNotNull(value, "value");
        setRawValue(4113, value);
    }

    public double getRightIndent() {
        return ((Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1170)).intValue() / 20.0;
    }

    public void setLeftIndent(double value) {
        ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
        props.remove(1155);
        props.set(1150, Units.toTwips(value));
    }

    public String getFontForScript(int script) {
        if (script == 1) {
            return FontRef.resolve(Attributes.getValue((RunPropertyBag) this.thirdRef, 235), (FontTable) this.secondRef);
        }
        if (script == 2) {
            return FontRef.resolve(Attributes.getValue((RunPropertyBag) this.thirdRef, 270), (FontTable) this.secondRef);
        }
        if (script != 3) {
            return FontRef.resolve(Attributes.getValue((RunPropertyBag) this.thirdRef, 240), (FontTable) this.secondRef);
        }
        return getText();
    }

    public void setTopMargin(double value) {
        Integer halfPoints = Units.toHalfPoints(value);
        ((RunPropertyBag) this.thirdRef).set(190, halfPoints);
    }

    public String getEmptyText() {
        StringUtils.isSpace("");
        return "";
    }

    public void setBottomMargin(double value) {
        Integer halfPoints = Units.toHalfPoints(value);
        ((RunPropertyBag) this.thirdRef).set(350, halfPoints);
    }

    public boolean isKeepLines() {
        return Attributes.getBoolean((RunPropertyBag) this.thirdRef, 130);
    }

    public void setSubject(String value) {
        Args.checkParameterNotNull(value, "value");
        setRawValue(4114, value);
    }

    public boolean isBold() {
        return Attributes.getBoolean((RunPropertyBag) this.thirdRef, 70);
    }

    public void setSpaceAfter(double value) {
        Args.checkRange(value, 1584.0, 1584.0, true, "SpaceAfter");
        ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
        props.remove(1225);
        props.set(1220, Units.toTwips(value));
    }

    public int getCharIndex() {
        return ((Shape) this.thirdRef).getParentNode().getIndex();
    }

    public void setSpaceBefore(double value) {
        Args.checkRange(value, 1584.0, 1584.0, true, "SpaceBefore");
        ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
        props.remove(1205);
        props.set(1200, Units.toTwips(value));
    }

    public double getHangingIndent() {
        return ((Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1160)).intValue() / 20.0;
    }

    public void setPageBreakBefore(boolean value) {
        setBooleanFlag(80, value);
    }

    public double getFirstLineIndent() {
        return ((FirstLineIndent) ((ParagraphPropertyBag) this.thirdRef).getEffective(1650)).value / 20.0;
    }

    public void setStyle(Style value) {
        switch (this.kind) {
            case 21:
                if (value != null) {
                    StyleCollection styles = (StyleCollection) this.firstRef;
                    if (styles != null && value.getDocument() != styles.document) {
                        throw new IllegalArgumentException("This style belongs to a different document.");
                    } else if (value.getType() == 2) {
                        Integer styleId = value.id;
                        ((RunPropertyBag) this.thirdRef).set(50, styleId);
                        return;
                    } else {
                        throw new IllegalArgumentException("This style is not a character style.");
                    }
                } else {
                    throw new NullPointerException("value");
                }
            default:
                if (value != null) {
                    if (value.getDocument() != ((StyleCollection) this.firstRef).document) {
                        throw new IllegalArgumentException("This style belongs to a different document.");
                    } else if (value.getType() == 1) {
                        Integer styleId = value.id;
                        ((ParagraphPropertyBag) this.thirdRef).set(1000, styleId);
                        return;
                    } else {
                        throw new IllegalArgumentException("This style is not a paragraph style.");
                    }
                } else {
                    throw new NullPointerException("value");
                }
        }
    }

    public int getNumRows() {
        return (Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 380);
    }

    public void setStyleById(int value) {
        setStyle(((StyleCollection) this.firstRef).getByIdentifier(value));
    }

    public int getNumCols() {
        return (Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 340);
    }

    public void setAlignment(int value) {
        Integer alignment = value;
        ((RunPropertyBag) this.thirdRef).set(140, alignment);
    }

    public int getNumSlides() {
        return (Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 390);
    }

    public void setVerticalAlignment(int value) {
        Integer alignment = value;
        ((RunPropertyBag) this.thirdRef).set(210, alignment);
    }

    public String getTextValue() {
        RunPropertyBag props = (RunPropertyBag) this.thirdRef;
        Run firstRun = (Run) (Run.class.isInstance(props) ? props : null);
        if (firstRun != null && StringUtil.isNotEmpty(firstRun.text)) {
            int charType = CharTypes.classify(firstRun.text.charAt(0));
            if (charType == 1) {
                return FontRef.resolve(Attributes.getValue((RunPropertyBag) this.thirdRef, 235), (FontTable) this.secondRef);
            }
            if (charType == 0) {
                Object lang = props.get(400);
                if (lang != null && ((Integer) lang).intValue() == 1) {
                    return FontRef.resolve(Attributes.getValue((RunPropertyBag) this.thirdRef, 235), (FontTable) this.secondRef);
                }
            }
        }
        return getText();
    }

    public Map getVersionInfo() {
        Context context = (Context) this.thirdRef;
        Map map = ((AppInfoProvider) this.firstRef).getHeaderInfo();
        if (map == null) {
            map = new HashMap<>(4);
        }
        if (!map.isEmpty() && (map.containsKey("app_version") || map.containsKey("version_name"))
                && map.containsKey("version_code") && map.containsKey("update_version_code")) {
            return map;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 128);
            map.put("version_name", packageInfo.versionName);
            map.put("version_code", packageInfo.versionCode);
            if (map.get("update_version_code") == null) {
                BaseBundle metaData = packageInfo.applicationInfo.metaData;
                Object updateVersionCode;
                if (metaData != null) {
                    updateVersionCode = metaData.get("UPDATE_VERSION_CODE");
                } else {
                    updateVersionCode = null;
                }
                map.put("update_version_code", updateVersionCode == null ? map.get("version_code") : updateVersionCode);
                return map;
            }
        } catch (Throwable th) {
            // Fall back to the BuildConfig fields when the package manager is unavailable.
            Class buildConfig = BuildConfigFields.findBuildConfig(context);
            if (BuildConfigFields.versionNameField == null && buildConfig != null) {
                try {
                    BuildConfigFields.versionNameField = buildConfig.getDeclaredField("VERSION_NAME");
                } catch (NoSuchFieldException e) {
                }
            }
            Field nameField = BuildConfigFields.versionNameField;
            String versionName;
            if (nameField != null) {
                try {
                    versionName = (String) nameField.get(null);
                } catch (Throwable e) {
                    versionName = "";
                }
            } else {
                versionName = "";
            }
            map.put("version_name", versionName);
            Class buildConfig2 = BuildConfigFields.findBuildConfig(context);
            if (BuildConfigFields.versionCodeField == null && buildConfig2 != null) {
                try {
                    BuildConfigFields.versionCodeField = buildConfig2.getDeclaredField("VERSION_CODE");
                } catch (NoSuchFieldException e) {
                }
            }
            Field codeField = BuildConfigFields.versionCodeField;
            int versionCode;
            if (codeField != null) {
                try {
                    versionCode = (Integer) codeField.get(null);
                } catch (Throwable e) {
                    versionCode = -1;
                }
            } else {
                versionCode = -1;
            }
            map.put("version_code", versionCode);
            if (map.get("update_version_code") == null) {
                map.put("update_version_code", map.get("version_code"));
            }
        }
        return map;
    }

    public String getText() {
        return FontRef.resolve(Attributes.getValue((RunPropertyBag) this.thirdRef, 230), (FontTable) this.secondRef);
    }

    public void setBooleanFlag(int key, boolean flag) {
        BooleanValue value = BooleanValue.of(flag);
        ((RunPropertyBag) this.thirdRef).set(key, value);
    }

    public DataHolder getOleObject() {
        if (((DataHolder) this.firstRef) == null && StringUtil.equal(getTitle(), OleProgIds.packageEntry.value)
                && getEditObject() instanceof OleObject) {
            OleObject storageObject = (OleObject) getEditObject();
            this.firstRef = new DataHolder();
            Storage storage = storageObject.storage;
            NativeData nativePart;
            if (storage.indexOf("\u0001Ole10Native") >= 0) {
                DataStream nativeStream = storage.openStream("\u0001Ole10Native");
                BinaryReader nativeReader = new BinaryReader(nativeStream, 1);
                nativePart = new NativeData(0);
                nativePart.data = nativeReader.readBytes(nativeReader.readInt32());
            } else {
                nativePart = null;
            }
            if (nativePart != null) {
                Encoding encoding = Encoding.forCodePage(1251);
                byte[] bytes = (byte[]) nativePart.data;
                DataStream stream = new DataStream(bytes, true);
                try {
                    BinaryReader reader = new BinaryReader(stream, encoding, 1);
                    try {
                        ((DataHolder) this.firstRef).read(reader);
                    } finally {
                        reader.stream.close();
                    }
                } finally {
                    stream.close();
                }
            }
        }
        return (DataHolder) this.firstRef;
    }

    public int getFlagBits() {
        int flag = isHidden() ? 1 : 0;
        if (isBold()) {
            return flag | 2;
        }
        return flag;
    }

    public boolean isLineBreak() {
        return (Boolean) ((ParagraphPropertyBag) this.thirdRef).getEffective(1060);
    }

    public boolean hasStyleOfType(int styleType) {
        Iterator it = ((StyleStack) this.thirdRef).entries.items.iterator();
        while (it.hasNext()) {
            StyleEntry entry = (StyleEntry) it.next();
            if (entry.key.scope == 2 && isPlainStyleEntry(entry) && entry.key.getType() == styleType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFill(Fill value) {
        if (!Fill.class.isInstance(value)) {
            value = null;
        }
        if (value == null || (value.getFillType() != 5 && value.getFillType() != 1 && value.getFillType() != 3)) {
            throw new IllegalStateException("Invalid fill type for this object.");
        }
        value.owner = this;
        ((RunPropertyBag) this.thirdRef).set(830, value);
    }

    public void setRawValue(int key, Object value) {
        ((ShapeBase) this.thirdRef).setProperty(key, value);
    }

    public double getLeftMargin() {
        return ((Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 200)).intValue() / 2.0;
    }

    public Object getProperty(int id) {
        return ((ShapeBase) this.thirdRef).getProperty(id);
    }

    public String getTitle() {
        return (String) getProperty(4113);
    }

    public StyleDefinition getStyleObject(StyleKey key) {
        if (key.getType() == 0) {
            return null;
        }
        if (key.scope == 2) {
            return getStyleTable().getTableStyle(key.getType());
        }
        StyleLookup lookup = (StyleLookup) getStyleTable().namedStyles;
        Object[] args = new Object[4];
        args[0] = key.getType();
        args[1] = key.scope;
        Integer subType = key.subType;
        args[2] = key.sourceName;
        args[3] = subType;
        return (NamedStyleDefinition) lookup.find(StringUtil.format("{0}-{1}-{2}-{3}", args));
    }

    public double getLeftIndent() {
        return ((Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1150)).intValue() / 20.0;
    }

    public KeyedAttribute getTableInfo() {
        switch (this.kind) {
            case 21: {
                RunPropertyBag props = (RunPropertyBag) this.thirdRef;
                KeyedAttribute info = (KeyedAttribute) props.get(370);
                if (info == null) {
                    info = new KeyedAttribute(this, 370);
                    props.set(370, info);
                }
                return info;
            }
            default: {
                ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
                KeyedAttribute table = (KeyedAttribute) props.get(1460);
                if (table == null) {
                    table = new KeyedAttribute(this, 1460);
                    props.set(1460, table);
                }
                return table;
            }
        }
    }

    public void loadStyleFor(StyleKey key) {
        if (key.getType() != 0) {
            int scope = key.scope;
            if (scope == 2) {
                switch (key.getType()) {
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 55:
                    case 56:
                    case 57:
                    case 58:
                    case 59:
                    case 60:
                        if (getStyleTable().getTableStyle(key.getType()) == null) {
                            getStyleTable().createTableStyle(key.getType());
                            return;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                StyleLookup lookup = (StyleLookup) getStyleTable().namedStyles;
                Object[] args = new Object[4];
                args[0] = key.getType();
                args[1] = key.scope;
                Integer subType = key.subType;
                args[2] = key.sourceName;
                args[3] = subType;
                if ((NamedStyleDefinition) lookup.find(StringUtil.format("{0}-{1}-{2}-{3}", args)) == null) {
                    StyleStack stack = (StyleStack) this.thirdRef;
                    DerivedStyleDefinition style = new DerivedStyleDefinition(key, stack.part);
                    getStyleTable().register(style);
                    ArrayList candidates = style.bases;
                    ArrayList properList = new ArrayList<>();
                    ArrayList ancestors = stack.collect(scope == 0);
                    int size = ancestors.size();
                    int i = 0;
                    while (i < size) {
                        StyleStack ancestor = (StyleStack) ancestors.get(i);
                        i++;
                        StylePart part = ancestor.part;
                        String sourceName = key.sourceName;
                        boolean styleIdMatches;
                        if (!StringUtil.isNotEmpty(sourceName) || StringUtil.equal(sourceName, part.name)) {
                            int keySubType = key.subType;
                            if (keySubType == 0) {
                                styleIdMatches = true;
                            } else if (part.sections.size() != 0) {
                                styleIdMatches = StyleMatcher.matches(keySubType, ((Section) part.sections.get(0)).getType());
                            } else {
                                styleIdMatches = false;
                            }
                        } else {
                            styleIdMatches = false;
                        }
                        if (styleIdMatches) {
                            TableStyleDefinition definition = ancestor.part.styleTable.getTableStyle(key.getType());
                            if (definition != null) {
                                Lists.add(properList, definition);
                            }
                        }
                    }
                    Lists.addAll(candidates, properList);
                }
            }
        }
    }

    public double getTopMargin() {
        return ((Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 190)).intValue() / 2.0;
    }

    @Override
    public Object getValue(int id) {
        switch (this.kind) {
            case 21:
                return ((RunPropertyBag) this.thirdRef).getInherited(id);
            default:
                return ((ParagraphPropertyBag) this.thirdRef).getInherited(id);
        }
    }

    public double getBottomMargin() {
        return ((Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 350)).intValue() / 2.0;
    }

    public synchronized void appendBytes(int length, byte[] buffer) throws CacheException {
        try {
            if (isCompleted()) {
                throw new CacheException("Error append cache: cache file " + (File) this.firstRef + " is completed!");
            }
            ((RandomAccessFile) this.secondRef).seek(getLength());
            ((RandomAccessFile) this.secondRef).write(buffer, 0, length);
        } catch (IOException e) {
            throw new CacheException(String.format("Error writing %d bytes to %s from buffer with size %d", Integer.valueOf(length),
                    (RandomAccessFile) this.secondRef, Integer.valueOf(buffer.length)), e);
        }
    }

    public String getSubject() {
        String s = (String) getProperty(4114);
        if (!StringUtil.isNotEmpty(s) && getOleObject() != null && ((byte[]) getOleObject().second) == null) {
            return (String) getOleObject().third;
        }
        return s;
    }

    public void addAdjustment(StyleKey key, float offset) {
        StyleDefinition style = getStyleObject(key);
        if (key.scope != 2 || key.getType() != 8) {
            ArrayList list = (ArrayList) getStyleTable().adjustments;
            Adjustment temp = new Adjustment();
            temp.style = style;
            temp.offset = offset;
            Lists.add(list, temp);
        }
    }

    @Override
    public Object getRawValue(int id) {
        switch (this.kind) {
            case 21:
                return ((RunPropertyBag) this.thirdRef).get(id);
            default:
                return ((ParagraphPropertyBag) this.thirdRef).get(id);
        }
    }

    public String getKeywords() {
        return (String) getProperty(4115);
    }

    public void setAnchor(EmbeddedObject value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        setRawValue(4112, value);
        this.firstRef = null;
        try {
            if (getStoredObject() != null) {
                OleHeader header = OleHeader.parse(getStoredObject().storage);
                if (header != null) {
                    setRawValue(826, (header.flags & 0x40) != 0);
                }
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public int binarySearch(long timeUs) {
        long[] times = (long[]) this.secondRef;
        int index = Util.binarySearchCeil(times, timeUs, false);
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    public double getSpaceAfter() {
        return ((Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1220)).intValue() / 20.0;
    }

    public LinkedObject getLinkedObject() {
        EmbeddedObject object = getEditObject();
        return (LinkedObject) (!LinkedObject.class.isInstance(object) ? null : object);
    }

    @Override
    public FontTable getSettings() {
        return (FontTable) this.secondRef;
    }

    public double getSpaceBefore() {
        return ((Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1200)).intValue() / 20.0;
    }

    public int getSection() {
        return (Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1510);
    }

    @Override
    public void setAttribute(int key, AttributeSet value) {
        switch (this.kind) {
            case 21:
                ((RunPropertyBag) this.thirdRef).set(key, value);
                return;
            default:
                ((ParagraphPropertyBag) this.thirdRef).set(key, value);
                return;
        }
    }

    public Style getSelectedStyle() {
        switch (this.kind) {
            case 21: {
                Object rawStyleId = ((RunPropertyBag) this.thirdRef).get(50);
                int styleId = (Integer) (rawStyleId == null ? RunAttributes.defaults.getDefault(50) : rawStyleId);
                return ((StyleCollection) this.firstRef).getById(styleId, 10);
            }
            default: {
                StyleCollection styles = (StyleCollection) this.firstRef;
                Style style;
                if (styles == null) {
                    style = null;
                } else {
                    if (styles.document.getDocumentType() == 1) {
                        ((TextDocument) styles.document).getClass();
                    }
                    ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
                    int styleId;
                    if (props.getOverride(0) != null) {
                        styleId = (Integer) props.getOverride(0);
                    } else {
                        Object rawStyleId = ((ParagraphPropertyBag) this.thirdRef).get(1000);
                        styleId = (Integer) (rawStyleId == null ? ParagraphAttributes.defaults.getDefault(1000) : rawStyleId);
                    }
                    style = styles.getById(styleId, 0);
                }
                return style;
            }
        }
    }

    public void addStyleLine(int type, StyleRange border) {
        StyleEntry style = new StyleEntry();
        style.key = new StyleKey(type, 0, border.part.name, 0);
        Lists.add(((StyleStack) this.thirdRef).pending, style);
    }

    @Override
    public AttributeSchema getDefaults() {
        switch (this.kind) {
            case 21:
                return null;
            default:
                return ParagraphAttributes.schema;
        }
    }

    public boolean isBottomAnchored() {
        return ((Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 210)).intValue() == 2;
    }

    public void applyBorders(StyleRange border, boolean fromTop, HashMap docMap) {
        StyleStack docStyle = (StyleStack) docMap.get(border.part);
        StyleStack currentStyle = (StyleStack) this.thirdRef;
        ArrayList entries = currentStyle.entries.items;
        int size = entries.size();
        int firstType = 0;
        int index = 0;
        int prevWidth;
        while (true) {
            if (index >= size) {
                prevWidth = 0;
                break;
            }
            StyleEntry entry = (StyleEntry) entries.get(index);
            index++;
            boolean matchesSide = false;
            if (entry.key.scope == 0 && StringUtil.equal(entry.key.sourceName, border.part.name)) {
                int typeCode = entry.key.getType();
                if (typeCode != 2) {
                    if (typeCode == 9) {
                        matchesSide = fromTop;
                    } else if (typeCode == 11 || typeCode == 16) {
                        matchesSide = !fromTop;
                    } else if (typeCode == 19 || typeCode == 24) {
                        matchesSide = fromTop;
                    } else if (typeCode != 32) {
                        if (typeCode != 61) {
                            matchesSide = false;
                        } else {
                            matchesSide = fromTop;
                        }
                    } else {
                        matchesSide = !fromTop;
                    }
                } else {
                    matchesSide = !fromTop;
                }
            }
            if (!matchesSide || !isPlainStyleEntry(entry)) {
                continue;
            }
            if (firstType == 0) {
                firstType = entry.key.getType();
                continue;
            }
            if (entry.key.getType() != firstType) {
                prevWidth = entry.key.getType();
                break;
            }
        }
        boolean flag;
        if (firstType == 0) {
            flag = true;
            firstType = fromTop ? 19 : 32;
            StyleEntry emptyStyle = new StyleEntry();
            emptyStyle.key = new StyleKey(fromTop ? 19 : 32, 0, border.part.name, 0);
            Lists.add(currentStyle.pending, emptyStyle);
            prevWidth = pickTypeCode(fromTop);
        } else if (prevWidth == 0) {
            flag = (firstType == 61 || firstType == 16) ^ true;
            if (!flag) {
                prevWidth = fromTop ? 19 : 32;
                StyleEntry emptyStyle2 = new StyleEntry();
                emptyStyle2.key = new StyleKey(fromTop ? 19 : 32, 0, border.part.name, 0);
                Lists.add(currentStyle.pending, emptyStyle2);
            } else {
                prevWidth = pickTypeCode(fromTop);
            }
        } else {
            flag = false;
        }
        if (fromTop) {
            ((IntHolder) border.topPair.first).value = firstType;
            ((IntHolder) border.topPair.second).value = prevWidth;
        } else {
            ((IntHolder) border.bottomPair.first).value = firstType;
            ((IntHolder) border.bottomPair.second).value = prevWidth;
        }
        border.invalidate();
        boolean createBorder = flag;
        if (createBorder && docStyle.styleHelper.hasStyleOfType(pickTypeCode(fromTop))) {
            createBorder = false;
        } else {
            DocumentWrapper helper = docStyle.styleHelper;
            int typeCode = pickTypeCode(fromTop);
            ((IntSet) helper.firstRef).update(typeCode, 0, false);
            ((IntSet) helper.secondRef).update(typeCode, 0, false);
        }
        if (createBorder) {
            StyleEntry emptyStyle3 = new StyleEntry();
            emptyStyle3.key = new StyleKey(pickTypeCode(fromTop), 0, border.part.name, 0);
            emptyStyle3.otherKey = new StyleKey(pickTypeCode(fromTop));
            Lists.add(currentStyle.pending, emptyStyle3);
        }
    }

    public synchronized long getLength() throws CacheException {
        long length;
        try {
            length = ((RandomAccessFile) this.secondRef).length();
        } catch (IOException e) {
            throw new CacheException("Error reading length of file " + ((File) this.firstRef), e);
        }
        return (int) length;
    }

    public TabStops getTabs() {
        ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
        TabStops result = (TabStops) props.get(1140);
        if (result == null) {
            result = new TabStops();
            props.set(1140, result);
        }
        return result;
    }

    public void addLine(StyleKey startKey, StyleKey endKey, float width, boolean auto) {
        StyleDefinition start = getStyleObject(startKey);
        StyleDefinition end = getStyleObject(endKey);
        ArrayList lines = (ArrayList) getStyleTable().lines;
        LineSpec line = new LineSpec();
        line.start = start;
        line.end = end;
        line.width = width;
        line.auto = auto;
        Lists.add(lines, line);
    }

    @Override
    public Object getResolvedValue(int id) {
        switch (this.kind) {
            case 21:
                return ((RunPropertyBag) this.thirdRef).getInherited(id);
            default:
                return ((ParagraphPropertyBag) this.thirdRef).getInherited(id);
        }
    }

    public int getAlignment() {
        return (Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 140);
    }

    public void linkRange(SparseList list, int start, int end) {
        if (start == end) {
            ShapeBase single = (ShapeBase) list.get(start, null);
            single.linkId = 0;
            single.linkParentId = 0;
            single.linkSequence = 0;
            return;
        }
        Node owner = (Shape) this.thirdRef;
        Document document = owner.getDocument();
        int chainId = document.nextLinkId;
        document.nextLinkId = chainId + 1;
        ShapeBase head = (ShapeBase) list.get(start, null);
        head.linkId = chainId;
        head.linkParentId = 0;
        head.linkSequence = 0;
        if (!head.hasChildNodes()) {
            head.appendChild(new Paragraph(owner.getDocument()));
        }
        for (int i = 1; i <= end - start; i++) {
            ShapeBase member = (ShapeBase) list.get(start + i, null);
            member.linkId = 0;
            member.linkParentId = chainId;
            member.linkSequence = i;
        }
    }

    public void unlinkChain() {
        Shape current = (Shape) this.thirdRef;
        if (current.markupLanguage == 0) {
            SparseList list = new SparseList();
            int targetId = current.linkId;
            if (targetId <= 0) {
                targetId = current.linkParentId;
            }
            NodeIterator iterator = new NodeIterator(new NodeCollection(current.getDocument(), 7));
            while (iterator.hasNext()) {
                ShapeBase box = (Shape) iterator.next();
                if (box.linkParentId != targetId && box.linkId != targetId) {
                    continue;
                }
                list.put(box.linkId > 0 ? 0 : box.linkSequence, box);
            }
            int pos = current.linkId > 0 ? 0 : current.linkSequence;
            if (list.size > 1) {
                linkRange(list, 0, pos);
                if (pos + 1 < list.size) {
                    linkRange(list, pos + 1, list.size - 1);
                }
                current.clearAttribute(138);
                Shape next = (Shape) current.getLinkedShape();
                if (next != null) {
                    next.getTextBox().unlinkChain();
                }
            }
            return;
        }
        current.clearAttribute(138);
    }

    public boolean advanceLine() throws IOException {
        if (((String) this.secondRef) == null) {
            ArrayDeque pending = (ArrayDeque) this.firstRef;
            if (!pending.isEmpty()) {
                String line = (String) pending.poll();
                Objects.requireNonNull(line);
                this.secondRef = line;
                return true;
            }
            String trimmed;
            do {
                String line = ((BufferedReader) this.thirdRef).readLine();
                this.secondRef = line;
                if (line == null) {
                    return false;
                }
                trimmed = line.trim();
                this.secondRef = trimmed;
            } while (trimmed.isEmpty());
        }
        return true;
    }

    public void drawShape(DataStream stream, RenderAttributes attributes) {
        long blipId = ((ImageIdProvider) this.secondRef).getImageId();
        if (blipId == 0L && ((Canvas) this.thirdRef).children.size() == 0) {
            ImagePlaceholder placeholder = new ImagePlaceholder(Args.point(0.0F, 0.0F), Size.of(32.0F, 32.0F), Matrix.identity(), null);
            Container canvas = (Canvas) this.thirdRef;
            placeholder.parent = canvas;
            Lists.add(canvas.children, placeholder);
            blipId = placeholder.id;
        }
        Canvas canvas = (Canvas) this.thirdRef;
        ImageRenderer.drawImage(canvas, blipId, stream, attributes, ((Document) this.firstRef).getOptions());
    }

    public void flushProperties() {
        ((ParagraphPropertyBag) this.thirdRef).clear();
    }

    public void sniffAndExtract(DataReader reader, Uri uri, Map headers, long position, long length, ExtractorOutput output) throws ParserException {
        boolean z = true;
        DefaultExtractorInput input = new DefaultExtractorInput(reader, position, length);
        this.secondRef = input;
        if ((Extractor) this.firstRef != null) {
            return;
        }
        Extractor[] extractors;
        synchronized ((ExtractorsFactory) this.thirdRef) {
            int[] order = ExtractorsFactory.DEFAULT_ORDER;
            ArrayList list = new ArrayList<>(16);
            List contentTypes = (List) headers.get("Content-Type");
            int mimeType = Assertions.inferFileTypeFromMimeType(contentTypes != null && !contentTypes.isEmpty() ? (String) contentTypes.get(0) : null);
            if (mimeType != -1) {
                ExtractorsFactory.addExtractors(mimeType, list);
            }
            int uriType = Assertions.inferFileTypeFromUri(uri);
            if (uriType != -1 && uriType != mimeType) {
                ExtractorsFactory.addExtractors(uriType, list);
            }
            for (int i = 0; i < 16; i++) {
                int fileType = order[i];
                if (fileType != mimeType && fileType != uriType) {
                    ExtractorsFactory.addExtractors(fileType, list);
                }
            }
            extractors = (Extractor[]) list.toArray(new Extractor[list.size()]);
        }
        if (extractors.length != 1) {
            for (Extractor extractor : extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.firstRef = extractor;
                        input.peekPosition = 0;
                        break;
                    }
                } catch (EOFException e) {
                    // An exhausted input counts as "not this format".
                } catch (Throwable th) {
                    Assertions.checkState((Extractor) this.firstRef == null && input.position != position ? false : z);
                    input.peekPosition = 0;
                    throw th;
                }
                Assertions.checkState((Extractor) this.firstRef != null || input.position == position);
                input.peekPosition = 0;
            }
            if ((Extractor) this.firstRef == null) {
                StringBuilder sb = new StringBuilder("None of the available extractors (");
                int sdkInt = Util.SDK_INT;
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < extractors.length; i++) {
                    names.append(extractors[i].getClass().getSimpleName());
                    if (i < extractors.length - 1) {
                        names.append(", ");
                    }
                }
                String message = sb.append(names.toString()).append(") could read the stream.").toString();
                throw new ParserException(message, null, false, 1);
            }
        } else {
            this.firstRef = extractors[0];
        }
        ((Extractor) this.firstRef).init(output);
    }

    @Override
    public List getCues(long timeUs) {
        ArrayList scheduledCues = new ArrayList<>();
        ArrayList positionedCues = new ArrayList<>();
        int i = 0;
        for (int i2 = 0; i2 < ((List) this.thirdRef).size(); i2++) {
            int index = i2 * 2;
            long[] times = (long[]) this.firstRef;
            if (times[index] <= timeUs && timeUs < times[index + 1]) {
                CueInfo info = (CueInfo) ((List) this.thirdRef).get(i2);
                Cue cue = info.cue;
                if (cue.line == -3.4028235E38F) {
                    positionedCues.add(info);
                } else {
                    scheduledCues.add(cue);
                }
            }
        }
        Collections.sort(positionedCues, new SortComparator(5));
        for (; i < positionedCues.size(); i++) {
            CueBuilder builder = ((CueInfo) positionedCues.get(i)).cue.buildUpon();
            builder.line = -1 - i;
            builder.lineType = 1;
            scheduledCues.add(builder.build());
        }
        return scheduledCues;
    }

    public boolean isAlphanumericRun(int i) {
        BitArray bitReader = (BitArray) this.thirdRef;
        if (i + 1 > bitReader.size) {
            return false;
        }
        for (int i2 = 0; i2 < 5; i2++) {
            int pos = i + i2;
            if (pos >= bitReader.size) {
                return true;
            }
            if (i2 == 2) {
                if (!bitReader.get(i + 2)) {
                    return false;
                }
            } else if (bitReader.get(pos)) {
                return false;
            }
        }
        return true;
    }

    public EmbeddedObject getEditObject() {
        return (EmbeddedObject) getProperty(4112);
    }

    public synchronized void closeAndSchedule() throws CacheException {
        try {
            ((RandomAccessFile) this.secondRef).close();
            SharedHolder holder = (SharedHolder) this.thirdRef;
            File source = (File) this.firstRef;
            FileTask task = new FileTask(holder, source);
            ((ExecutorService) holder.value).submit(task);
        } catch (IOException e) {
            throw new CacheException("Error closing file " + ((File) this.firstRef), e);
        }
    }

    public synchronized boolean isCompleted() {
        return !((File) this.firstRef).getName().endsWith(".download");
    }

    public StyleTable getStyleTable() {
        return ((StyleStack) this.thirdRef).part.styleTable;
    }

    public synchronized void completeFile() throws CacheException {
        if (isCompleted()) {
            return;
        }
        closeAndSchedule();
        String newName = ((File) this.firstRef).getName().substring(0, ((File) this.firstRef).getName().length() - ".download".length());
        File newCompleteFile = new File(((File) this.firstRef).getParentFile(), newName);
        if (!((File) this.firstRef).renameTo(newCompleteFile)) {
            throw new CacheException("Error renaming file " + ((File) this.firstRef) + " to " + newCompleteFile + " for completion!");
        }
        this.firstRef = newCompleteFile;
        try {
            this.secondRef = new RandomAccessFile((File) this.firstRef, "r");
            SharedHolder holder = (SharedHolder) this.thirdRef;
            File completed = (File) this.firstRef;
            FileTask task = new FileTask(holder, completed);
            ((ExecutorService) holder.value).submit(task);
        } catch (IOException e) {
            throw new CacheException("Error opening " + ((File) this.firstRef) + " as disc cache", e);
        }
    }

    public boolean hasSubject() {
        return StringUtil.isNotEmpty(getSubject());
    }

    public FontEntry getCachedFontEntry() {
        if (((FontEntry) this.thirdRef) == null) {
            FontSelectionHolder holder = (FontSelectionHolder) this.firstRef;
            if (holder != null) {
                if (holder.state == null) {
                    holder.state = new FontSelection();
                }
                int selected = holder.state.index;
                FontTable table;
                FontEntry entry;
                if (selected != 0 && (table = (FontTable) this.secondRef) != null) {
                    selected--;
                    entry = table.get(selected);
                } else {
                    entry = null;
                }
                this.thirdRef = entry;
            }
        }
        return (FontEntry) this.thirdRef;
    }

    public String decodeString(StringBuilder result, int startPos) throws FormatException, NotFoundException {
        String remaining = null;
        while (true) {
            Token currentToken = decodeToken(startPos, remaining);
            String str = FieldParser.parseFields(currentToken.newString);
            if (str != null) {
                result.append(str);
            }
            remaining = currentToken.remaining ? String.valueOf(currentToken.remainingValue) : null;
            int pos = currentToken.newPosition;
            if (startPos == pos) {
                return result.toString();
            }
            startPos = pos;
        }
    }

    public boolean isOpaque() {
        return ((Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1120)).intValue() != 0;
    }

    public float getScaledSize() {
        double val = getTopMargin();
        return (float) (isBottomAnchored() || ((Integer) Attributes.getValue((RunPropertyBag) this.thirdRef, 210)).intValue() == 1
                ? val * 0.6200000047683716 : val);
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        updateWindow(windowIndex, mediaPeriodId);
        ((EventDispatcher) this.thirdRef).downstreamFormatChanged(copyWithTiming(mediaLoadData));
    }

    @Override
    public void onFailure() {
        switch (this.kind) {
            case 3:
                ((EditSession) this.secondRef).handler.post(new ResultTask(1, this));
                return;
            default:
                ((BaseVideoEditActivity) this.secondRef).onEditFailure(null, (String) this.firstRef);
                return;
        }
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        updateWindow(windowIndex, mediaPeriodId);
        ((EventDispatcher) this.thirdRef).loadCanceled(loadEventInfo, copyWithTiming(mediaLoadData));
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        updateWindow(windowIndex, mediaPeriodId);
        ((EventDispatcher) this.thirdRef).loadCompleted(loadEventInfo, copyWithTiming(mediaLoadData));
    }

    @Override
    public void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        updateWindow(windowIndex, mediaPeriodId);
        ((EventDispatcher) this.thirdRef).loadError(loadEventInfo, copyWithTiming(mediaLoadData), error, wasCanceled);
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        updateWindow(windowIndex, mediaPeriodId);
        ((EventDispatcher) this.thirdRef).loadStarted(loadEventInfo, copyWithTiming(mediaLoadData));
    }

    @Override
    public void onProgress(float f) {
        if (!(f < 0.0F) && !(f > 1.0F)) {
            ((EditSession) this.secondRef).handler.post(new ProgressTask(this, (int) (f * 100.0F), 0));
        }
    }

    @Override
    public void onSuccess() {
        ((EditSession) this.secondRef).handler.post(new ResultTask(0, this));
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        updateWindow(windowIndex, mediaPeriodId);
        ((EventDispatcher) this.thirdRef).upstreamDiscarded(copyWithTiming(mediaLoadData));
    }

    // Decodes characters in the current encodation (numeric, alphanumeric or ISO/IEC 646) until a field ends.
    public Token decodeToken(int startPos, String previousToken) throws FormatException {
        StringBuilder sb = (StringBuilder) this.secondRef;
        sb.setLength(0);
        if (previousToken != null) {
            sb.append(previousToken);
        }
        ParsingState mode = (ParsingState) this.firstRef;
        mode.position = startPos;
        int beforeBits;
        boolean finished;
        StepResult stepResult;
        int afterBits;
        do {
            beforeBits = mode.position;
            int encoding = mode.encoding;
            BitArray bitReader = (BitArray) this.thirdRef;
            if (encoding == 2) {
                while (true) {
                    int first5 = mode.position;
                    notAlphanumeric: {
                        if (first5 + 5 <= bitReader.size) {
                            int code5 = readBits(first5, 5, bitReader);
                            if (code5 < 5 || code5 >= 16) {
                                if (first5 + 6 > bitReader.size) {
                                    break notAlphanumeric;
                                }
                                int code6 = readBits(first5, 6, bitReader);
                                if (code6 < 16 || code6 >= 63) {
                                    break notAlphanumeric;
                                }
                            }
                            int currentPos = mode.position;
                            int value5 = readBits(currentPos, 5, bitReader);
                            DecodedChar decoded;
                            if (value5 == 15) {
                                decoded = new DecodedChar('$', currentPos + 5);
                            } else if (value5 >= 5 && value5 < 15) {
                                decoded = new DecodedChar((char) (value5 + 43), currentPos + 5);
                            } else {
                                int value6 = readBits(currentPos, 6, bitReader);
                                if (value6 >= 32 && value6 < 58) {
                                    decoded = new DecodedChar((char) (value6 + 33), currentPos + 6);
                                } else {
                                    int c;
                                    switch (value6) {
                                        case 58:
                                            c = 42;
                                            break;
                                        case 59:
                                            c = 44;
                                            break;
                                        case 60:
                                            c = 45;
                                            break;
                                        case 61:
                                            c = 46;
                                            break;
                                        case 62:
                                            c = 47;
                                            break;
                                        default:
                                            throw new IllegalStateException("Decoding invalid alphanumeric value: "
                                                    .concat(String.valueOf(value6)));
                                    }
                                    decoded = new DecodedChar((char) c, currentPos + 6);
                                }
                            }
                            int newPosition = mode.position = decoded.position;
                            char value = decoded.value;
                            if (value == '$') {
                                stepResult = new StepResult(new Token(newPosition, sb.toString()), true);
                                break;
                            }
                            sb.append(value);
                            continue;
                        }
                    }
                    int latchStart = mode.position;
                    int latchEnd = latchStart + 3;
                    latched: {
                        if (latchEnd <= bitReader.size) {
                            while (true) {
                                if (latchStart >= latchEnd) {
                                    mode.position += 3;
                                    mode.encoding = 1;
                                    break latched;
                                }
                                if (bitReader.get(latchStart)) {
                                    break;
                                }
                                latchStart++;
                            }
                        }
                        if (isAlphanumericRun(mode.position)) {
                            int pos = mode.position;
                            int size = bitReader.size;
                            if (pos + 5 < size) {
                                mode.position = pos + 5;
                            } else {
                                mode.position = size;
                            }
                            mode.encoding = 3;
                        }
                    }
                    stepResult = new StepResult(null, false);
                    break;
                }
                finished = stepResult.finished;
            } else if (encoding == 3) {
                while (true) {
                    int first52 = mode.position;
                    notIsoChar: {
                        if (first52 + 5 <= bitReader.size) {
                            int code52 = readBits(first52, 5, bitReader);
                            if (code52 < 5 || code52 >= 16) {
                                if (first52 + 7 > bitReader.size) {
                                    break notIsoChar;
                                }
                                int code7 = readBits(first52, 7, bitReader);
                                if (code7 < 64 || code7 >= 116) {
                                    if (first52 + 8 > bitReader.size) {
                                        break notIsoChar;
                                    }
                                    int code8 = readBits(first52, 8, bitReader);
                                    if (code8 < 232 || code8 >= 253) {
                                        break notIsoChar;
                                    }
                                }
                            }
                            int currentPos2 = mode.position;
                            int value52 = readBits(currentPos2, 5, bitReader);
                            DecodedChar decoded;
                            if (value52 == 15) {
                                decoded = new DecodedChar('$', currentPos2 + 5);
                            } else if (value52 >= 5 && value52 < 15) {
                                decoded = new DecodedChar((char) (value52 + 43), currentPos2 + 5);
                            } else {
                                int value7 = readBits(currentPos2, 7, bitReader);
                                if (value7 >= 64 && value7 < 90) {
                                    decoded = new DecodedChar((char) (value7 + 1), currentPos2 + 7);
                                } else if (value7 >= 90 && value7 < 116) {
                                    decoded = new DecodedChar((char) (value7 + 7), currentPos2 + 7);
                                } else {
                                    int c;
                                    switch (readBits(currentPos2, 8, bitReader)) {
                                        case 232:
                                            c = 33;
                                            break;
                                        case 233:
                                            c = 34;
                                            break;
                                        case 234:
                                            c = 37;
                                            break;
                                        case 235:
                                            c = 38;
                                            break;
                                        case 236:
                                            c = 39;
                                            break;
                                        case 237:
                                            c = 40;
                                            break;
                                        case 238:
                                            c = 41;
                                            break;
                                        case 239:
                                            c = 42;
                                            break;
                                        case 240:
                                            c = 43;
                                            break;
                                        case 241:
                                            c = 44;
                                            break;
                                        case 242:
                                            c = 45;
                                            break;
                                        case 243:
                                            c = 46;
                                            break;
                                        case 244:
                                            c = 47;
                                            break;
                                        case 245:
                                            c = 58;
                                            break;
                                        case 246:
                                            c = 59;
                                            break;
                                        case 247:
                                            c = 60;
                                            break;
                                        case 248:
                                            c = 61;
                                            break;
                                        case 249:
                                            c = 62;
                                            break;
                                        case 250:
                                            c = 63;
                                            break;
                                        case 251:
                                            c = 95;
                                            break;
                                        case 252:
                                            c = 32;
                                            break;
                                        default:
                                            throw FormatException.getFormatInstance();
                                    }
                                    decoded = new DecodedChar((char) c, currentPos2 + 8);
                                }
                            }
                            int newPosition = mode.position = decoded.position;
                            char value = decoded.value;
                            if (value == '$') {
                                stepResult = new StepResult(new Token(newPosition, sb.toString()), true);
                                break;
                            }
                            sb.append(value);
                            continue;
                        }
                    }
                    int latchStart2 = mode.position;
                    int latchEnd2 = latchStart2 + 3;
                    latched2: {
                        if (latchEnd2 <= bitReader.size) {
                            while (true) {
                                if (latchStart2 >= latchEnd2) {
                                    mode.position += 3;
                                    mode.encoding = 1;
                                    break latched2;
                                }
                                if (bitReader.get(latchStart2)) {
                                    break;
                                }
                                latchStart2++;
                            }
                        }
                        if (isAlphanumericRun(mode.position)) {
                            int pos = mode.position;
                            int size = bitReader.size;
                            if (pos + 5 < size) {
                                mode.position = pos + 5;
                            } else {
                                mode.position = size;
                            }
                            mode.encoding = 2;
                        }
                    }
                    stepResult = new StepResult(null, false);
                    break;
                }
                finished = stepResult.finished;
            } else {
                while (true) {
                    int i6 = mode.position;
                    int i7 = bitReader.size;
                    boolean isNumeric;
                    numericCheck: {
                        if (i6 + 7 <= i7) {
                            int startBits3 = i6;
                            while (true) {
                                int end = i6 + 3;
                                if (startBits3 >= end) {
                                    isNumeric = bitReader.get(end);
                                    break numericCheck;
                                }
                                if (bitReader.get(startBits3)) {
                                    break;
                                }
                                startBits3++;
                            }
                            isNumeric = true;
                        } else {
                            isNumeric = i6 + 4 <= i7;
                        }
                    }
                    if (isNumeric) {
                        int currentPos3 = mode.position;
                        int end = currentPos3 + 7;
                        DecodedNumeric numeric;
                        if (end > bitReader.size) {
                            int value3 = readBits(currentPos3, 4, bitReader);
                            if (value3 == 0) {
                                numeric = new DecodedNumeric(bitReader.size, 10, 10);
                            } else {
                                numeric = new DecodedNumeric(bitReader.size, value3 - 1, 10);
                            }
                        } else {
                            int digits = readBits(currentPos3, 7, bitReader) - 8;
                            numeric = new DecodedNumeric(end, digits / 11, digits % 11);
                        }
                        int newPosition = numeric.position;
                        mode.position = newPosition;
                        int firstDigit = numeric.firstDigit;
                        int secondDigit = numeric.secondDigit;
                        if (firstDigit == 10) {
                            Token token = secondDigit == 10 ? new Token(newPosition, sb.toString()) : new Token(newPosition, sb.toString(), secondDigit);
                            stepResult = new StepResult(token, true);
                        } else {
                            sb.append(firstDigit);
                            if (secondDigit != 10) {
                                sb.append(secondDigit);
                                continue;
                            }
                            stepResult = new StepResult(new Token(mode.position, sb.toString()), true);
                        }
                    } else {
                        int startBits4 = mode.position;
                        if (startBits4 + 1 <= bitReader.size) {
                            int i9 = 0;
                            while (true) {
                                if (i9 < 4) {
                                    int pos = i9 + startBits4;
                                    if (pos < bitReader.size) {
                                        if (bitReader.get(pos)) {
                                            break;
                                        }
                                        i9++;
                                        continue;
                                    }
                                }
                                mode.encoding = 2;
                                mode.position += 4;
                                break;
                            }
                        }
                        stepResult = new StepResult(null, false);
                    }
                    finished = stepResult.finished;
                    break;
                }
            }
            afterBits = mode.position;
        } while ((beforeBits != afterBits || finished) && !finished);
        Token token = (Token) stepResult.information;
        if (token != null && token.remaining) {
            return new Token(afterBits, sb.toString(), token.remainingValue);
        }
        return new Token(afterBits, sb.toString());
    }

    public void updateWindow(int windowIndex, MediaPeriodId mediaPeriodId) {
        MediaSourceHost host = (MediaSourceHost) this.secondRef;
        MediaPeriodId adjustedMediaPeriodId;
        if (mediaPeriodId != null) {
            Object replacedUid = host.timeline.replacedUid;
            Object periodUid = mediaPeriodId.periodUid;
            adjustedMediaPeriodId = mediaPeriodId.copyWithPeriodUid(replacedUid != null && replacedUid.equals(periodUid) ? MaskingInfo.PLACEHOLDER_UID : periodUid);
        } else {
            adjustedMediaPeriodId = null;
        }
        EventDispatcher dispatcher = (EventDispatcher) this.thirdRef;
        if (dispatcher.windowIndex != windowIndex || !Util.areEqual(dispatcher.mediaPeriodId, adjustedMediaPeriodId)) {
            this.thirdRef = new EventDispatcher(host.eventDispatcher.listeners, windowIndex, adjustedMediaPeriodId, 0L);
        }
        DrmEventDispatcher drmDispatcher = (DrmEventDispatcher) this.firstRef;
        if (drmDispatcher.windowIndex != windowIndex || !Util.areEqual((MediaPeriodId) drmDispatcher.mediaPeriodId, adjustedMediaPeriodId)) {
            this.firstRef = new DrmEventDispatcher((CopyOnWriteArrayList) host.drmDispatcher.listeners, windowIndex, adjustedMediaPeriodId);
        }
    }

    public FrameFormat getFrame() {
        return (FrameFormat) Attributes.getValue((RunPropertyBag) this.thirdRef, 20);
    }

    public Cipher createDecryptCipher() throws CmsException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            NoSuchProviderException {
        AlgorithmIdentifier algorithm = (AlgorithmIdentifier) this.thirdRef;
        ObjectIdentifier algorithmId = algorithm.algorithm;
        EnvelopedDataHelper helper = (EnvelopedDataHelper) this.secondRef;
        Cipher cipher = helper.createCipher(algorithmId);
        Asn1Encodable parameters = algorithm.parameters;
        ObjectIdentifier oid = algorithm.algorithm;
        String oidString = oid.id;
        Key key = (Key) this.firstRef;
        if (parameters != null && !(parameters instanceof Asn1Null)) {
            try {
                String baseName = (String) EnvelopedDataHelper.BASE_CIPHER_NAMES.get(oid);
                JcaHelper jcaHelper = helper.jcaHelper;
                AlgorithmParameters algorithmParameters;
                created: {
                    if (baseName != null) {
                        try {
                            algorithmParameters = jcaHelper.createAlgorithmParameters(baseName);
                            break created;
                        } catch (NoSuchAlgorithmException e) {
                        }
                    }
                    algorithmParameters = jcaHelper.createAlgorithmParameters(oid.id);
                }
                HashSet knownAlgorithms = CmsUtils.KNOWN_ALGORITHMS;
                try {
                    AlgorithmParametersUtil.loadParameters(algorithmParameters, parameters);
                } catch (IOException e) {
                    throw new CmsException("error encoding algorithm parameters.", e);
                }
                cipher.init(2, key, algorithmParameters);
            } catch (NoSuchAlgorithmException e) {
                if (!oidString.equals(PkcsIds.ZERO_IV_CBC.id) && !oidString.equals(CipherIds.ZERO_IV_ALT_CBC) && !oidString.equals("1.3.6.1.4.1.188.7.1.1.2")
                        && !oidString.equals(CipherIds.SHORT_KEY_CBC) && !oidString.equals(CipherIds.MEDIUM_KEY_CBC) && !oidString.equals(CipherIds.LONG_KEY_CBC)) {
                    throw e;
                }
                cipher.init(2, key, new IvParameterSpec(OctetString.getInstance(parameters).getOctets()));
            }
            return cipher;
        }
        if (!oidString.equals(PkcsIds.ZERO_IV_CBC.id) && !oidString.equals(CipherIds.ZERO_IV_ALT_CBC) && !oidString.equals("1.3.6.1.4.1.188.7.1.1.2")
                && !oidString.equals("1.2.840.113533.7.66.10")) {
            cipher.init(2, key);
            return cipher;
        }
        cipher.init(2, key, new IvParameterSpec(new byte[8]));
        return cipher;
    }

    public MediaLoadData copyWithTiming(MediaLoadData mediaLoadData) {
        long mediaStartTimeMs = mediaLoadData.mediaStartTimeMs;
        long mediaEndTimeMs = mediaLoadData.mediaEndTimeMs;
        if (mediaStartTimeMs == mediaStartTimeMs && mediaEndTimeMs == mediaEndTimeMs) {
            return mediaLoadData;
        }
        int trackType = mediaLoadData.trackType;
        Format trackFormat = mediaLoadData.trackFormat;
        int dataType = mediaLoadData.dataType;
        int selectionReason = mediaLoadData.trackSelectionReason;
        Object selectionData = mediaLoadData.trackSelectionData;
        return new MediaLoadData(dataType, trackType, trackFormat, selectionReason, selectionData, mediaStartTimeMs, mediaEndTimeMs);
    }

    public OleObject getStoredObject() {
        EmbeddedObject object = getEditObject();
        return (OleObject) (!OleObject.class.isInstance(object) ? null : object);
    }

    public String nextLine() throws IOException {
        if (!advanceLine()) {
            throw new NoSuchElementException();
        }
        String line = (String) this.secondRef;
        this.secondRef = null;
        return line;
    }

    public int getFieldType() {
        return (Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1020);
    }

    public void postDelayedRunnable(Runnable runnable, long durationMillis) {
        CallbackNode node = new CallbackNode((ReentrantLock) this.firstRef, runnable);
        CallbackNode head = (CallbackNode) this.secondRef;
        ReentrantLock lock = head.lock;
        lock.lock();
        try {
            CallbackNode next = head.next;
            if (next != null) {
                next.prev = node;
            }
            node.next = next;
            head.next = node;
            node.prev = head;
        } finally {
            lock.unlock();
        }
        ((ExecHandler) this.thirdRef).postDelayed(node.wrapper, durationMillis);
    }

    public int getMarker() {
        return (Integer) getProperty(4118);
    }

    public boolean isSmallCaps() {
        return Attributes.getBoolean((RunPropertyBag) this.thirdRef, 120);
    }

    public void removeRunnable(Runnable runnable) {
        CallbackNode head = (CallbackNode) this.secondRef;
        ReentrantLock lock = head.lock;
        lock.lock();
        DelayedRunnable task = null;
        try {
            for (CallbackNode node = head.next; node != null; node = node.next) {
                if (node.runnable == runnable) {
                    task = node.remove();
                    break;
                }
            }
        } finally {
            lock.unlock();
        }
        if (task != null) {
            ((ExecHandler) this.thirdRef).removeCallbacks(task);
        }
    }

    public double getCharScale() {
        return ((Measurement) ((ParagraphPropertyBag) this.thirdRef).getEffective(1430)).getTwips() / 20.0;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 9:
                return String.format("<UrlConnectionConfigure url=%s headers=%s>", (String) this.thirdRef, (Map) this.secondRef);
            case 11: {
                StringBuilder sb = new StringBuilder("process: ");
                String process = (String) this.firstRef;
                sb.append(process == null ? "" : process.replace(":", "_"));
                String lineSeparator = l_2.b;
                Strings.appendAll(sb, lineSeparator, "logSwitch: true", lineSeparator, "consoleSwitch: true");
                sb.append(lineSeparator);
                sb.append("tag: ");
                getEmptyText();
                sb.append("null");
                Strings.appendAll(sb, lineSeparator, "headSwitch: true", lineSeparator, "fileSwitch: false");
                sb.append(lineSeparator);
                sb.append("dir: ");
                Strings.appendAll(sb, (String) this.thirdRef, lineSeparator, "filePrefix: util", lineSeparator);
                Strings.appendAll(sb, "borderSwitch: true", lineSeparator, "singleTagSwitch: true", lineSeparator);
                sb.append("consoleFilter: ");
                char[] levels = l_2.a;
                sb.append(levels[0]);
                sb.append(lineSeparator);
                sb.append("fileFilter: ");
                sb.append(levels[0]);
                sb.append(lineSeparator);
                sb.append("stackDeep: 1");
                sb.append(lineSeparator);
                Strings.appendAll(sb, "stackOffset: 0", lineSeparator, "saveDays: -1", lineSeparator);
                sb.append("formatter: ");
                sb.append(l_2.e);
                sb.append(lineSeparator);
                sb.append("fileWriter: null");
                sb.append(lineSeparator);
                Strings.appendAll(sb, "onConsoleOutputListener: null", lineSeparator, "onFileOutputListener: null", lineSeparator);
                return sb.append("fileExtraHeader: ").append(((DocumentWrapper) this.secondRef).dumpHeaders()).toString();
            }
            case 12: {
                StringBuilder sb2 = new StringBuilder();
                String title = "************* " + ((String) this.thirdRef) + " Head ****************\n";
                sb2.append(title);
                for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.firstRef).entrySet()) {
                    sb2.append((String) entry.getKey());
                    sb2.append(": ");
                    sb2.append((String) entry.getValue());
                    sb2.append("\n");
                }
                StringBuilder romBuilder = sb2.append("Rom Info           : ");
                String lowerManufacturer = "unknown";
                RomInfo romInfo = h_2.v;
                if (romInfo == null) {
                    h_2.v = new RomInfo();
                    String lowerBrand;
                    try {
                        String brand = Build.BRAND;
                        if (!TextUtils.isEmpty(brand)) {
                            lowerBrand = brand.toLowerCase();
                        } else {
                            lowerBrand = "unknown";
                        }
                    } catch (Throwable th) {
                        lowerBrand = "unknown";
                    }
                    try {
                        String manufacturer = Build.MANUFACTURER;
                        if (!TextUtils.isEmpty(manufacturer)) {
                            lowerManufacturer = manufacturer.toLowerCase();
                        }
                    } catch (Throwable th2) {
                    }
                    if (h_2.L(lowerBrand, lowerManufacturer, h_2.b)) {
                        h_2.v.name = h_2.b[0];
                        String property = h_2.y("ro.build.version.emui");
                        String[] temp = property.split("_");
                        if (temp.length > 1) {
                            h_2.v.version = temp[1];
                        } else {
                            h_2.v.version = property;
                        }
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.c)) {
                        h_2.v.name = h_2.c[0];
                        h_2.v.version = h_2.y("ro.vivo.os.build.display.id");
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.d_3)) {
                        h_2.v.name = h_2.d_3[0];
                        h_2.v.version = h_2.y("ro.build.version.incremental");
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.e_3)) {
                        h_2.v.name = h_2.e_3[0];
                        h_2.v.version = h_2.y("ro.build.version.opporom");
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.f)) {
                        h_2.v.name = h_2.f[0];
                        h_2.v.version = h_2.y("ro.letv.release.version");
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.g)) {
                        h_2.v.name = h_2.g[0];
                        h_2.v.version = h_2.y("ro.build.uiversion");
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.h)) {
                        h_2.v.name = h_2.h[0];
                        h_2.v.version = h_2.y("ro.build.MiFavor_version");
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.i)) {
                        h_2.v.name = h_2.i[0];
                        h_2.v.version = h_2.y("ro.rom.version");
                        romInfo = h_2.v;
                    } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.j)) {
                        h_2.v.name = h_2.j[0];
                        h_2.v.version = h_2.y("ro.build.rom.id");
                        romInfo = h_2.v;
                    } else {
                        if (h_2.L(lowerBrand, lowerManufacturer, h_2.k)) {
                            h_2.v.name = h_2.k[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.l)) {
                            h_2.v.name = h_2.l[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.m)) {
                            h_2.v.name = h_2.m[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.n)) {
                            h_2.v.name = h_2.n[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.o)) {
                            h_2.v.name = h_2.o[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.p)) {
                            h_2.v.name = h_2.p[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.q)) {
                            h_2.v.name = h_2.q[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.r)) {
                            h_2.v.name = h_2.r[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.s)) {
                            h_2.v.name = h_2.s[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.t)) {
                            h_2.v.name = h_2.t[0];
                        } else if (h_2.L(lowerBrand, lowerManufacturer, h_2.u)) {
                            h_2.v.name = h_2.u[0];
                        } else {
                            h_2.v.name = lowerManufacturer;
                        }
                        h_2.v.version = h_2.y("");
                        romInfo = h_2.v;
                    }
                }
                return romBuilder.append(romInfo).append("\nDevice Manufacturer: ").append(Build.MANUFACTURER)
                        .append("\nDevice Model       : ").append(Build.MODEL).append("\nAndroid Version    : ")
                        .append(Build.VERSION.RELEASE).append("\nAndroid SDK        : ")
                        .append(Build.VERSION.SDK_INT).append("\nApp VersionName    : ")
                        .append(AppUtils.getAppVersionName(Utils.getApp().getPackageName()))
                        .append("\nApp VersionCode    : ").append(AppUtils.getAppVersionCode()).append("\n")
                        .append(dumpHeaders()).append(title).append("\n").toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public long valueAt(int index) {
        Assertions.checkArgument(index >= 0);
        long[] times = (long[]) this.secondRef;
        Assertions.checkArgument(index < times.length);
        return times[index];
    }

    public void setFieldType(int value) {
        Integer fieldType = value;
        ((ParagraphPropertyBag) this.thirdRef).set(1020, fieldType);
    }

    public double getCharSpacing() {
        return ((Integer) ((ParagraphPropertyBag) this.thirdRef).getEffective(1310)).intValue() / 20.0;
    }

    public String dumpHeaders() {
        StringBuilder dump = new StringBuilder();
        for (Map.Entry header : (Set<Map.Entry>) ((LinkedHashMap) this.secondRef).entrySet()) {
            dump.append((String) header.getKey());
            dump.append(": ");
            dump.append((String) header.getValue());
            dump.append("\n");
        }
        return dump.toString();
    }

    public void setHidden(boolean value) {
        setBooleanFlag(60, value);
    }

    public FrameFormat getTextFrame() {
        return (FrameFormat) Attributes.getValue((RunPropertyBag) this.thirdRef, 160);
    }

    public boolean isReadOnly() {
        return (Boolean) getProperty(4116);
    }

    public void setRightIndent(double value) {
        ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
        props.remove(1175);
        props.set(1170, Units.toTwips(value));
    }

    public void setFrame(FrameFormat value) {
        RunPropertyBag props = (RunPropertyBag) this.thirdRef;
        props.set(160, value);
        if (props.get(500) != null) {
            props.remove(500);
        }
        if (props.get(510) != null) {
            props.remove(510);
        }
        if (props.get(520) != null) {
            props.remove(520);
        }
    }

    public boolean isLocked() {
        switch (this.kind) {
            case 21:
                return Attributes.getBoolean((RunPropertyBag) this.thirdRef, 265);
            default:
                return (Boolean) ((ParagraphPropertyBag) this.thirdRef).getEffective(1560);
        }
    }

    public void setKeepTogether(boolean value) {
        setBooleanFlag(130, value);
    }

    public Object getOrCreate(int id) {
        ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
        Object obj = props.get(id);
        if (obj != null) {
            return obj;
        }
        CloneableAttribute copy = ((CloneableAttribute) ParagraphAttributes.defaults.getDefault(id)).deepClone();
        props.set(id, copy);
        return copy;
    }

    public boolean isHidden() {
        return Attributes.getBoolean((RunPropertyBag) this.thirdRef, 60);
    }

    public void setBold(boolean value) {
        setBooleanFlag(70, value);
    }

    public void setMarker(int value) {
        setRawValue(4118, value);
    }

    public AttributeSet getCachedHelper() {
        RunPropertyBag props = (RunPropertyBag) this.thirdRef;
        AttributeSet table = (AttributeSet) props.get(360);
        if (table == null) {
            table = new AttributeSet(this, 360);
            props.set(360, table);
        }
        return table;
    }

    public void setHangingIndent(double value) {
        ParagraphPropertyBag props = (ParagraphPropertyBag) this.thirdRef;
        props.remove(1165);
        props.set(1160, Units.toTwips(value));
    }

    public DocumentWrapper(Object obj, Object obj2, Serializable serializable, int kind) {
        this.kind = kind;
        this.secondRef = obj;
        this.thirdRef = obj2;
        this.firstRef = serializable;
    }

    public DocumentWrapper(String url, Map headers, byte[] body) {
        this.kind = 9;
        this.thirdRef = url;
        this.firstRef = body;
        this.secondRef = headers;
    }

    @Override
    public void onProgress(int progress) {
        ((BaseVideoEditActivity) this.secondRef).onEditProgress(progress);
    }

    @Override
    public void onSuccess(String outputPath) {
        ((BaseVideoEditActivity) this.secondRef).onEditSuccess(outputPath, (String) this.thirdRef);
    }

    public DocumentWrapper(FontSelectionHolder selection, FontTable fontTable) {
        this.kind = 29;
        this.firstRef = selection;
        this.secondRef = fontTable;
    }

    public DocumentWrapper(List masks) {
        this.kind = 19;
        this.secondRef = masks;
        this.thirdRef = new ArrayList<>(masks.size());
        this.firstRef = new ArrayList<>(masks.size());
        for (int i = 0; i < masks.size(); i++) {
            ArrayList animations = (ArrayList) this.thirdRef;
            SharedHolder path = ((Mask) masks.get(i)).path;
            animations.add(new ShapeAnimation((List) path.value));
            AnimatableValue opacity = ((Mask) masks.get(i)).opacity;
            ((ArrayList) this.firstRef).add(opacity.createAnimation());
        }
    }

    public DocumentWrapper(ParagraphPropertyBag paramStore, StyleCollection styles) {
        this.kind = 23;
        this.thirdRef = paramStore;
        this.firstRef = styles;
    }

    public DocumentWrapper(SharedHolder holder, File file) throws CacheException {
        this.kind = 10;
        try {
            this.thirdRef = holder;
            FileUtil.makeDirectories(file.getParentFile());
            boolean exists = file.exists();
            this.firstRef = exists ? file : new File(file.getParentFile(), file.getName() + ".download");
            this.secondRef = new RandomAccessFile((File) this.firstRef, exists ? "r" : "rw");
        } catch (IOException e) {
            throw new CacheException("Error using file " + file + " as disc cache", e);
        }
    }

    public DocumentWrapper(ArrayList cues) {
        this.kind = 14;
        this.thirdRef = Collections.unmodifiableList(new ArrayList<>(cues));
        this.firstRef = new long[cues.size() * 2];
        for (int i = 0; i < cues.size(); i++) {
            CueInfo cue = (CueInfo) cues.get(i);
            int i2 = i * 2;
            long[] times = (long[]) this.firstRef;
            times[i2] = cue.startTimeUs;
            times[i2 + 1] = cue.endTimeUs;
        }
        long[] times = (long[]) this.firstRef;
        long[] sortedTimes = Arrays.copyOf(times, times.length);
        this.secondRef = sortedTimes;
        Arrays.sort(sortedTimes);
    }

    public DocumentWrapper(RunPropertyBag shape, Document document) {
        this.kind = 21;
        this.thirdRef = shape;
        if (document != null) {
            this.firstRef = document.styles;
            this.secondRef = document.getFontTable();
            document.getOptions();
        }
    }

    public DocumentWrapper(BitArray bitReader) {
        this.kind = 0;
        ParsingState state = new ParsingState(0);
        state.position = 0;
        state.encoding = 1;
        this.firstRef = state;
        this.secondRef = new StringBuilder();
        this.thirdRef = bitReader;
    }

    public DocumentWrapper(ExtractorsFactory extractorsFactory) {
        this.kind = 1;
        this.thirdRef = extractorsFactory;
    }

    public DocumentWrapper() {
        this.kind = 8;
        ReentrantLock lock = new ReentrantLock();
        this.firstRef = lock;
        this.secondRef = new CallbackNode(lock, null);
        this.thirdRef = new ExecHandler();
    }

    public DocumentWrapper(AudioProcessor[] audioProcessors) {
        this.kind = 16;
        SilenceProcessor silenceProcessor = new SilenceProcessor();
        SpeedProcessor speedProcessor = new SpeedProcessor();
        speedProcessor.speed = 1.0F;
        speedProcessor.pitch = 1.0F;
        AudioFormat notSet = AudioFormat.NOT_SET;
        speedProcessor.pendingInputFormat = notSet;
        speedProcessor.pendingOutputFormat = notSet;
        speedProcessor.inputFormat = notSet;
        speedProcessor.outputFormat = notSet;
        ByteBuffer emptyBuffer = AudioProcessor.EMPTY_BUFFER;
        speedProcessor.buffer = emptyBuffer;
        speedProcessor.shortBuffer = emptyBuffer.asShortBuffer();
        speedProcessor.outputBuffer = emptyBuffer;
        speedProcessor.pendingOutputSampleRate = -1;
        AudioProcessor[] allProcessors = new AudioProcessor[audioProcessors.length + 2];
        this.thirdRef = allProcessors;
        System.arraycopy(audioProcessors, 0, allProcessors, 0, audioProcessors.length);
        this.firstRef = silenceProcessor;
        this.secondRef = speedProcessor;
        allProcessors[audioProcessors.length] = silenceProcessor;
        allProcessors[audioProcessors.length + 1] = speedProcessor;
    }

    public DocumentWrapper(MediaSourceHost host) {
        this.kind = 2;
        this.secondRef = host;
        this.thirdRef = host.createEventDispatcher(null);
        this.firstRef = new DrmEventDispatcher((CopyOnWriteArrayList) host.drmDispatcher.listeners, 0, null);
    }

    public DocumentWrapper(ArrayDeque pending, BufferedReader reader) {
        this.kind = 6;
        this.firstRef = pending;
        this.thirdRef = reader;
    }

    public DocumentWrapper(AudioCallback callback) {
        this.kind = 17;
        this.secondRef = callback;
        this.thirdRef = new Handler();
        this.firstRef = new AudioCallbackRunnable(this);
    }
}
