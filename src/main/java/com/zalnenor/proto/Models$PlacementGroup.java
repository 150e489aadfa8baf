package com.zalnenor.proto;

import com.zalnenor.android.min.PlacementGroupOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public  final class Models$PlacementGroup extends
    GeneratedMessageLite<
        Models$PlacementGroup, Models$PlacementGroup.PlacementGroupBuilder>
    implements PlacementGroupOrBuilder {
  private Models$PlacementGroup() {
    id_ = "";
    name_ = "";
    placementIds_ = emptyProtobufList();
  }
  public static final int ID_FIELD_NUMBER = 1;
  private String id_;
  /**
   * <code>string id = 1;</code>
   * @return The id.
   */
  public String getId() {
    return id_;
  }
  /**
   * <code>string id = 1;</code>
   * @return The bytes for id.
   */
  public ByteString
      getIdBytes() {
    return ByteString.copyFromUtf8(id_);
  }
  /**
   * <code>string id = 1;</code>
   * @param value The id to set.
   */
  private void setId(
      String value) {
    Class<?> valueClass = value.getClass();
  
    id_ = value;
  }
  /**
   * <code>string id = 1;</code>
   */
  private void clearId() {

    id_ = getDefaultInstance().getId();
  }
  /**
   * <code>string id = 1;</code>
   * @param value The bytes for id to set.
   */
  private void setIdBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();

  }

  public static final int NAME_FIELD_NUMBER = 2;
  private String name_;
  /**
   * <code>string name = 2;</code>
   * @return The name.
   */
  public String getName() {
    return name_;
  }
  /**
   * <code>string name = 2;</code>
   * @return The bytes for name.
   */
  public ByteString
      getNameBytes() {
    return ByteString.copyFromUtf8(name_);
  }
  /**
   * <code>string name = 2;</code>
   * @param value The name to set.
   */
  private void setName(
      String value) {
    Class<?> valueClass = value.getClass();
  
    name_ = value;
  }
  /**
   * <code>string name = 2;</code>
   */
  private void clearName() {

    name_ = getDefaultInstance().getName();
  }
  /**
   * <code>string name = 2;</code>
   * @param value The bytes for name to set.
   */
  private void setNameBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();

  }

  public static final int PLACEMENT_IDS_FIELD_NUMBER = 3;
  private Internal.ProtobufList<String> placementIds_;
  /**
   * <code>repeated string placement_ids = 3;</code>
   */
  public List<String>
      getPlacementIdsList() {
    return placementIds_;
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   * @return The count of placementIds.
   */
  public int getPlacementIdsCount() {
    return placementIds_.size();
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   * @param index The index of the element to return.
   * @return The placementIds at the given index.
   */
  public String getPlacementIds(int index) {
    return placementIds_.get(index);
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   * @param index The index of the value to return.
   * @return The bytes of the placementIds at the given index.
   */
  public ByteString
      getPlacementIdsBytes(int index) {
    return ByteString.copyFromUtf8(
        placementIds_.get(index));
  }
  private void ensurePlacementIdsIsMutable() {
    Internal.ProtobufList<String> tmp = placementIds_;
    if (!tmp.isModifiable()) {
      placementIds_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   * @param index The index to set the value at.
   * @param value The placementIds to set.
   */
  private void setPlacementIds(
      int index, String value) {
    Class<?> valueClass = value.getClass();
  ensurePlacementIdsIsMutable();
    placementIds_.set(index, value);
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   * @param value The placementIds to add.
   */
  private void addPlacementIds(
      String value) {
    Class<?> valueClass = value.getClass();
  ensurePlacementIdsIsMutable();
    placementIds_.add(value);
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   * @param values The placementIds to add.
   */
  private void addAllPlacementIds(
      Iterable<String> values) {
    ensurePlacementIdsIsMutable();
    AbstractMessageLite.addAll(
        values, placementIds_);
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   */
  private void clearPlacementIds() {
    placementIds_ = emptyProtobufList();
  }
  /**
   * <code>repeated string placement_ids = 3;</code>
   * @param value The bytes of the placementIds to add.
   */
  private void addPlacementIdsBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    ensurePlacementIdsIsMutable();
    placementIds_.add(value.toStringUtf8());
  }

  public static Models$PlacementGroup parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Models$PlacementGroup parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$PlacementGroup parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Models$PlacementGroup parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$PlacementGroup parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static Models$PlacementGroup parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Models$PlacementGroup parseFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Models$PlacementGroup parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Models$PlacementGroup parseDelimitedFrom(InputStream input)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Models$PlacementGroup parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Models$PlacementGroup parseFrom(CodedInputStream input)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Models$PlacementGroup parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static PlacementGroupBuilder newBuilder() {
    return (PlacementGroupBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static PlacementGroupBuilder newBuilder(Models$PlacementGroup prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class PlacementGroupBuilder extends
      GeneratedMessageLite.Builder<
        Models$PlacementGroup, PlacementGroupBuilder>
      implements PlacementGroupOrBuilder {
    public PlacementGroupBuilder(int i) {
      this();
    }

    public PlacementGroupBuilder() {
      super(DEFAULT_INSTANCE);
    }
  }

  @java.lang.Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Models$PlacementGroup();
      }
      case NEW_BUILDER: {
        return new PlacementGroupBuilder(0);
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "id_",
            "name_",
            "placementIds_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u021a";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Models$PlacementGroup> parser = PARSER;
        if (parser == null) {
          synchronized (Models$PlacementGroup.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Models$PlacementGroup>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }

  private static final Models$PlacementGroup DEFAULT_INSTANCE;
  static {
    Models$PlacementGroup defaultInstance = new Models$PlacementGroup();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Models$PlacementGroup.class, defaultInstance);
  }

  public static Models$PlacementGroup getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<Models$PlacementGroup> PARSER;

  public static Parser<Models$PlacementGroup> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
