package app.device;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class StaticDeviceInfo extends GeneratedMessageLite<StaticDeviceInfo, StaticDeviceInfo.Builder> implements MessageLiteOrBuilder {
  private static final StaticDeviceInfo DEFAULT_INSTANCE;
  public static final int MODEL_FIELD_NUMBER = 1;
  public static final int SDK_VERSION_FIELD_NUMBER = 2;
  private static volatile Parser<StaticDeviceInfo> PARSER = null;
  private String model_ = "";
  private int sdkVersion_;

  public static final class Builder extends GeneratedMessageLite.Builder<StaticDeviceInfo, Builder> implements MessageLiteOrBuilder {
    private Builder() {
      super(StaticDeviceInfo.DEFAULT_INSTANCE);
    }

    public Builder setModel(String value) {
      copyOnWrite();
      ((StaticDeviceInfo) this.instance).setModel(value);
      return this;
    }

    public Builder setSdkVersion(int value) {
      copyOnWrite();
      ((StaticDeviceInfo) this.instance).setSdkVersion(value);
      return this;
    }
  }

  static {
    StaticDeviceInfo message = new StaticDeviceInfo();
    DEFAULT_INSTANCE = message;
    GeneratedMessageLite.registerDefaultInstance(StaticDeviceInfo.class, message);
  }

  private StaticDeviceInfo() {
  }

  public static StaticDeviceInfo.Builder builder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  private void setModel(String value) {
    value.getClass();
    this.model_ = value;
  }

  private void setSdkVersion(int value) {
    this.sdkVersion_ = value;
  }

  @Override // com.google.protobuf.GeneratedMessageLite
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE:
        return new StaticDeviceInfo();
      case NEW_BUILDER:
        return new Builder();
      case BUILD_MESSAGE_INFO:
        Object[] arrayFrom = {"model_", "sdkVersion_"};
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0004", arrayFrom);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        Parser<StaticDeviceInfo> p = PARSER;
        if (p == null) {
          synchronized (StaticDeviceInfo.class) {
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
