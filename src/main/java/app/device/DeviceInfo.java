package app.device;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DeviceInfo extends GeneratedMessageLite<DeviceInfo, DeviceInfo.Builder> implements MessageLiteOrBuilder {
  private static final DeviceInfo DEFAULT_INSTANCE;
  public static final int DYNAMIC_DEVICE_INFO_FIELD_NUMBER = 2;
  private static volatile Parser<DeviceInfo> PARSER = null;
  public static final int STATIC_DEVICE_INFO_FIELD_NUMBER = 1;
  private DynamicDeviceInfo dynamicDeviceInfo_;
  private StaticDeviceInfo staticDeviceInfo_;

  public static final class Builder extends GeneratedMessageLite.Builder<DeviceInfo, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(DeviceInfo.DEFAULT_INSTANCE);
    }

    public Builder setDynamicDeviceInfo(DynamicDeviceInfo dynamicDeviceInfo) {
      copyOnWrite();
      ((DeviceInfo) this.instance).setDynamicDeviceInfo(dynamicDeviceInfo);
      return this;
    }

    public Builder setStaticDeviceInfo(StaticDeviceInfo staticDeviceInfo) {
      copyOnWrite();
      ((DeviceInfo) this.instance).setStaticDeviceInfo(staticDeviceInfo);
      return this;
    }
  }

  static {
    DeviceInfo deviceInfo = new DeviceInfo();
    DEFAULT_INSTANCE = deviceInfo;
    GeneratedMessageLite.registerDefaultInstance(DeviceInfo.class, deviceInfo);
  }

  private DeviceInfo() {
  }

  public static DeviceInfo.Builder builder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setDynamicDeviceInfo(DynamicDeviceInfo dynamicDeviceInfo) {
    dynamicDeviceInfo.getClass();
    this.dynamicDeviceInfo_ = dynamicDeviceInfo;
  }

  private void setStaticDeviceInfo(StaticDeviceInfo staticDeviceInfo) {
    staticDeviceInfo.getClass();
    this.staticDeviceInfo_ = staticDeviceInfo;
  }

  @Override // com.google.protobuf.GeneratedMessageLite
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new DeviceInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] arrayFrom = {"staticDeviceInfo_", "dynamicDeviceInfo_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t", arrayFrom);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<DeviceInfo> p = PARSER;
        if (p == null) {
          synchronized (DeviceInfo.class) {
            p = PARSER;
            if (p == null) {
              p = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              PARSER = p;
            }
          }
        }
        return p;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
