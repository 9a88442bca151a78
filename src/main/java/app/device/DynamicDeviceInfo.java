package app.device;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class DynamicDeviceInfo extends GeneratedMessageLite<DynamicDeviceInfo, DynamicDeviceInfo.Builder> implements MessageLiteOrBuilder {
  private static final DynamicDeviceInfo DEFAULT_INSTANCE;
  public static final int LANGUAGE_FIELD_NUMBER = 1;
  public static final int BATTERY_LEVEL_FIELD_NUMBER = 2;
  private static volatile Parser<DynamicDeviceInfo> PARSER = null;
  private String language_ = "";
  private int batteryLevel_;

  public static final class Builder extends GeneratedMessageLite.Builder<DynamicDeviceInfo, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(DynamicDeviceInfo.DEFAULT_INSTANCE);
    }

    public Builder setLanguage(String value) {
      copyOnWrite();
      ((DynamicDeviceInfo) this.instance).setLanguage(value);
      return this;
    }

    public Builder setBatteryLevel(int value) {
      copyOnWrite();
      ((DynamicDeviceInfo) this.instance).setBatteryLevel(value);
      return this;
    }
  }

  static {
    DynamicDeviceInfo message = new DynamicDeviceInfo();
    DEFAULT_INSTANCE = message;
    GeneratedMessageLite.registerDefaultInstance(DynamicDeviceInfo.class, message);
  }

  private DynamicDeviceInfo() {
  }

  public static DynamicDeviceInfo.Builder builder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setLanguage(String value) {
    value.getClass();
    this.language_ = value;
  }

  private void setBatteryLevel(int value) {
    this.batteryLevel_ = value;
  }

  @Override // com.google.protobuf.GeneratedMessageLite
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new DynamicDeviceInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] arrayFrom = {"language_", "batteryLevel_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0004", arrayFrom);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<DynamicDeviceInfo> p = PARSER;
        if (p == null) {
          synchronized (DynamicDeviceInfo.class) {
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
